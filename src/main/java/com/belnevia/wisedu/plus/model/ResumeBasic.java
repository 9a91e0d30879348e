/*
 * Holds the basic section of a resume as twelve nullable strings and passes it between Android
 * components as a Parcelable. An instance is filled field by field, through the eight-argument
 * constructor, or by CREATOR from a Parcel that writeToParcel produced. writeToParcel and the
 * Parcel constructor must keep the same field order. isFillAllData reads the stored fields to
 * decide whether the required entries are present.
 */
package com.belnevia.wisedu.plus.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ResumeBasic implements Parcelable {
    /**
     * Leaves every field null, so isFillAllData returns false until the required fields are set.
     */
    public ResumeBasic() {}

    /**
     * Sets eight of the twelve fields; householdRegister, id, residePlace and userId stay null. An
     * object built only this way therefore gives false from isFillAllData until residePlace and
     * householdRegister are set.
     */
    public ResumeBasic(String birthDate, String email, String gender, String householdCode, String name, String phone, String resideCode, String selfAssess) {
        this.birthDate = birthDate;
        this.email = email;
        this.gender = gender;
        this.householdCode = householdCode;
        this.name = name;
        this.phone = phone;
        this.resideCode = resideCode;
        this.selfAssess = selfAssess;
    }

    private String birthDate;
    private String email;
    private String gender;
    private String householdCode;
    private String householdRegister;
    private String id;
    private String name;
    private String phone;
    private String resideCode;
    private String residePlace;
    private String selfAssess;
    private String userId;

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHouseholdCode() {
        return householdCode;
    }

    public void setHouseholdCode(String householdCode) {
        this.householdCode = householdCode;
    }

    public String getHouseholdRegister() {
        return householdRegister;
    }

    public void setHouseholdRegister(String householdRegister) {
        this.householdRegister = householdRegister;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getResideCode() {
        return resideCode;
    }

    public void setResideCode(String resideCode) {
        this.resideCode = resideCode;
    }

    public String getResidePlace() {
        return residePlace;
    }

    public void setResidePlace(String residePlace) {
        this.residePlace = residePlace;
    }

    public String getSelfAssess() {
        return selfAssess;
    }

    public void setSelfAssess(String selfAssess) {
        this.selfAssess = selfAssess;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns true only when all eight listed fields are non-empty. TextUtils.isEmpty treats null
     * and "" alike, but a string of spaces counts as filled. householdCode, resideCode, id and
     * userId are not checked, so a phone of "" fails the test while a null userId does not.
     */
    public boolean isFillAllData() {
        return !TextUtils.isEmpty(name) &&
                !TextUtils.isEmpty(gender) &&
                !TextUtils.isEmpty(birthDate) &&
                !TextUtils.isEmpty(residePlace) &&
                !TextUtils.isEmpty(householdRegister) &&
                !TextUtils.isEmpty(phone) &&
                !TextUtils.isEmpty(email) &&
                !TextUtils.isEmpty(selfAssess);
    }

    @Override
    public int describeContents() {
        // Nothing here writes file descriptors, so the contents flag is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.birthDate);
        dest.writeString(this.email);
        dest.writeString(this.gender);
        dest.writeString(this.householdCode);
        dest.writeString(this.householdRegister);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.resideCode);
        dest.writeString(this.residePlace);
        dest.writeString(this.selfAssess);
        dest.writeString(this.userId);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Changing one side alone would
     * shift every later value into the wrong field.
     */
    protected ResumeBasic(Parcel in) {
        this.birthDate = in.readString();
        this.email = in.readString();
        this.gender = in.readString();
        this.householdCode = in.readString();
        this.householdRegister = in.readString();
        this.id = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.resideCode = in.readString();
        this.residePlace = in.readString();
        this.selfAssess = in.readString();
        this.userId = in.readString();
    }

    /**
     * Android rebuilds instances from a Parcel through this public static field named CREATOR.
     * newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<ResumeBasic> CREATOR = new Creator<ResumeBasic>() {
        @Override
        public ResumeBasic createFromParcel(Parcel source) {
            return new ResumeBasic(source);
        }

        @Override
        public ResumeBasic[] newArray(int size) {
            return new ResumeBasic[size];
        }
    };
}
