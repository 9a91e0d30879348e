/*
 * Holds one company's details behind read-only getters and carries them through a Parcel.
 * writeToParcel writes the ten strings and then jobNumber, and the Parcel constructor reads them
 * back in exactly that order. The public no-argument constructor leaves every string null and
 * jobNumber 0.
 */
package com.belnevia.wisedu.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CompanyDetail implements Parcelable {

    private String id;
    private String company;
    private String logo;
    private String fullAddress;
    private String city;
    private String companyProperty;
    private String companyScale;
    private String companyIndustry;
    private String financeStage;
    private String profile;
    /**
     * jobNumber is a primitive int, so an unset count is 0, never null.
     */
    private int jobNumber;

    public CompanyDetail() {
    }

    public String getId() {
        return id;
    }

    public String getCompany() {
        return company;
    }

    public String getLogo() {
        return logo;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getCity() {
        return city;
    }

    public String getCompanyProperty() {
        return companyProperty;
    }

    public String getCompanyScale() {
        return companyScale;
    }

    public String getCompanyIndustry() {
        return companyIndustry;
    }

    public String getFinanceStage() {
        return financeStage;
    }

    public String getProfile() {
        return profile;
    }

    public int getJobNumber() {
        return jobNumber;
    }

    /**
     * The reads must match writeToParcel field for field; reading city before fullAddress, for
     * example, would silently swap the two, because a Parcel keeps no field names.
     */
    protected CompanyDetail(Parcel in) {
        id = in.readString();
        company = in.readString();
        logo = in.readString();
        fullAddress = in.readString();
        city = in.readString();
        companyProperty = in.readString();
        companyScale = in.readString();
        companyIndustry = in.readString();
        financeStage = in.readString();
        profile = in.readString();
        jobNumber = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(company);
        dest.writeString(logo);
        dest.writeString(fullAddress);
        dest.writeString(city);
        dest.writeString(companyProperty);
        dest.writeString(companyScale);
        dest.writeString(companyIndustry);
        dest.writeString(financeStage);
        dest.writeString(profile);
        dest.writeInt(jobNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android unparcels through this public static CREATOR; newArray only allocates an array of
     * nulls of the given size.
     */
    public static final Creator<CompanyDetail> CREATOR = new Creator<CompanyDetail>() {
        @Override
        public CompanyDetail createFromParcel(Parcel in) {
            return new CompanyDetail(in);
        }

        @Override
        public CompanyDetail[] newArray(int size) {
            return new CompanyDetail[size];
        }
    };
}
