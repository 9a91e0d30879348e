/*
 * Carries one process instance record with its name, status, dates, ids and a mobile URL, and can
 * pass between Android components as a Parcelable. The public constructor sets only six fields, so
 * the rest arrive through setters or a parcel. writeToParcel and the Parcel constructor carry
 * twenty-one fields in one fixed order. mobileUrl is not among them, so a copy rebuilt from a
 * parcel has it null. getStatus turns the raw status into a colored HTML label for display.
 */
package com.belnevia.wisedu.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProcessTrace implements Parcelable{
    /**
     * Each upper-case field name is also the suffix of its getter and setter; for example,
     * PROCESS_NAME pairs with getPROCESS_NAME.
     */
    private String PROCESS_INSTANCE_ID;
    private String PROCESS_INSTANCE_INITIATOR;
    private String PROCESS_ID;
    private String BIZ_DOMAIN;
    private String PROCESS_NAME;
    private String PROCESS_INSTANCE_STATUS;
    private String PROCESS_INSTANCE_IMAGE_URL;
    private String PROCESS_INSTANCE_INITIATOR_DP;
    private String PROCESS_INSTANCE_FORM;
    private String APP_ID;
    private String INSTANCE_INITIATOR_DPID;
    private String PROCESS_INSTANCE_INITIATOR_ID;
    private String PROCESS_INSTANCE_SUBJECT;
    private String PROCESS_INSTANCE_FORM_VIEW;
    private String PROCESS_INSTANCE_START_DATE;
    private String ID;
    private String PROCESS_INSTANCE_ENT_DATE;
    private String BIZ_KEY;
    /**
     * DELETE_FLAG is the only int among the parcelled fields and travels with writeInt and readInt
     * as the nineteenth of twenty-one values.
     */
    private int DELETE_FLAG;
    private String PROCESS_SOURCE;
    private String PROCESS_VERSION;

    /**
     * Neither writeToParcel nor the Parcel constructor touches this field.
     */
    private String mobileUrl;

    /**
     * Sets only name, status, start date, app id, instance id and mobile URL; the other strings
     * stay null and DELETE_FLAG stays 0 until set.
     */
    public ProcessTrace(String processName, String processInstanceStatus, String processInstanceStartDate, String appId, String processInstanceId, String mobileUrl) {
        this.PROCESS_NAME = processName;
        this.PROCESS_INSTANCE_STATUS = processInstanceStatus;
        this.PROCESS_INSTANCE_START_DATE = processInstanceStartDate;
        this.APP_ID = appId;
        this.PROCESS_INSTANCE_ID = processInstanceId;
        this.mobileUrl = mobileUrl;
    }

    /**
     * A parcel carries no field names, so this read order must match writeToParcel exactly;
     * reordering or adding a field on one side shifts every later value, for example making
     * DELETE_FLAG read from a string slot.
     */
    protected ProcessTrace(Parcel in) {
        PROCESS_INSTANCE_ID = in.readString();
        PROCESS_INSTANCE_INITIATOR = in.readString();
        PROCESS_ID = in.readString();
        BIZ_DOMAIN = in.readString();
        PROCESS_NAME = in.readString();
        PROCESS_INSTANCE_STATUS = in.readString();
        PROCESS_INSTANCE_IMAGE_URL = in.readString();
        PROCESS_INSTANCE_INITIATOR_DP = in.readString();
        PROCESS_INSTANCE_FORM = in.readString();
        APP_ID = in.readString();
        INSTANCE_INITIATOR_DPID = in.readString();
        PROCESS_INSTANCE_INITIATOR_ID = in.readString();
        PROCESS_INSTANCE_SUBJECT = in.readString();
        PROCESS_INSTANCE_FORM_VIEW = in.readString();
        PROCESS_INSTANCE_START_DATE = in.readString();
        ID = in.readString();
        PROCESS_INSTANCE_ENT_DATE = in.readString();
        BIZ_KEY = in.readString();
        DELETE_FLAG = in.readInt();
        PROCESS_SOURCE = in.readString();
        PROCESS_VERSION = in.readString();
    }

    public static final Creator<ProcessTrace> CREATOR = new Creator<ProcessTrace>() {
        @Override
        public ProcessTrace createFromParcel(Parcel in) {
            return new ProcessTrace(in);
        }

        @Override
        public ProcessTrace[] newArray(int size) {
            return new ProcessTrace[size];
        }
    };

    public String getMobileUrl() {
        return mobileUrl;
    }

    /**
     * After a parcel round trip this setter is the only way the copy gets a URL again, since the
     * copy arrives with mobileUrl null.
     */
    public void setMobileUrl(String mobileUrl) {
        this.mobileUrl = mobileUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the contract with the Parcel constructor, so a new field must go in at
     * the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(PROCESS_INSTANCE_ID);
        dest.writeString(PROCESS_INSTANCE_INITIATOR);
        dest.writeString(PROCESS_ID);
        dest.writeString(BIZ_DOMAIN);
        dest.writeString(PROCESS_NAME);
        dest.writeString(PROCESS_INSTANCE_STATUS);
        dest.writeString(PROCESS_INSTANCE_IMAGE_URL);
        dest.writeString(PROCESS_INSTANCE_INITIATOR_DP);
        dest.writeString(PROCESS_INSTANCE_FORM);
        dest.writeString(APP_ID);
        dest.writeString(INSTANCE_INITIATOR_DPID);
        dest.writeString(PROCESS_INSTANCE_INITIATOR_ID);
        dest.writeString(PROCESS_INSTANCE_SUBJECT);
        dest.writeString(PROCESS_INSTANCE_FORM_VIEW);
        dest.writeString(PROCESS_INSTANCE_START_DATE);
        dest.writeString(ID);
        dest.writeString(PROCESS_INSTANCE_ENT_DATE);
        dest.writeString(BIZ_KEY);
        dest.writeInt(DELETE_FLAG);
        dest.writeString(PROCESS_SOURCE);
        dest.writeString(PROCESS_VERSION);
    }

    /**
     * Maps the raw status to an HTML font snippet with a colored Chinese label. The word codes
     * RUNNING, COMPLETE and ABORT match ignoring case, and the digit codes 0 to 6 follow the
     * mapping noted below. For example, "running" yields 进行中 in #52B4B7 and "4" yields 待审核 in
     * #FFB950. An unmatched value such as "9" comes back unchanged.
     */
    public String getStatus() {
        // equalsIgnoreCase is called on the constant, so a null status never throws and falls
        // through every branch to the final else.
        if ("RUNNING".equalsIgnoreCase(PROCESS_INSTANCE_STATUS)) {
            return "<font color=#52B4B7>进行中</font>";
        } else if ("COMPLETE".equalsIgnoreCase(PROCESS_INSTANCE_STATUS)) {
            return "<font color=#C5C2BC>已办结</font>";
        } else if ("ABORT".equalsIgnoreCase(PROCESS_INSTANCE_STATUS)) {
            return "<font color=#FF4D4D>已终止</font>";

            //    0进行中 1已作废 2已结束 3已撤销 4待审核 5强行终止 6驳回
        } else if ("0".equalsIgnoreCase(PROCESS_INSTANCE_STATUS)) {
            return "<font color=#52B4B7>进行中</font>";
        } else if ("1".equalsIgnoreCase(PROCESS_INSTANCE_STATUS)) {
            return "<font color=#52B4B7>已作废</font>";
        } else if ("2".equalsIgnoreCase(PROCESS_INSTANCE_STATUS)) {
            return "<font color=#C5C2BC>已结束</font>";
        } else if ("3".equalsIgnoreCase(PROCESS_INSTANCE_STATUS)) {
            return "<font color=#52B4B7>已撤销</font>";
        } else if ("4".equalsIgnoreCase(PROCESS_INSTANCE_STATUS)) {
            return "<font color=#FFB950>待审核</font>";
        } else if ("5".equalsIgnoreCase(PROCESS_INSTANCE_STATUS)) {
            return "<font color=#FF4D4D>强行终止</font>";
        } else if ("6".equalsIgnoreCase(PROCESS_INSTANCE_STATUS)) {
            return "<font color=#FF4D4D>驳回</font>";
        } else {
            // Unknown codes come back as plain text with no font tag, and null becomes an empty
            // string, so this method never returns null.
            return PROCESS_INSTANCE_STATUS == null ? "" : PROCESS_INSTANCE_STATUS;
        }

    }

    public String getPROCESS_INSTANCE_ID() {
        return PROCESS_INSTANCE_ID;
    }

    public void setPROCESS_INSTANCE_ID(String PROCESS_INSTANCE_ID) {
        this.PROCESS_INSTANCE_ID = PROCESS_INSTANCE_ID;
    }

    public String getPROCESS_INSTANCE_INITIATOR() {
        return PROCESS_INSTANCE_INITIATOR;
    }

    public void setPROCESS_INSTANCE_INITIATOR(String PROCESS_INSTANCE_INITIATOR) {
        this.PROCESS_INSTANCE_INITIATOR = PROCESS_INSTANCE_INITIATOR;
    }

    public String getPROCESS_ID() {
        return PROCESS_ID;
    }

    public void setPROCESS_ID(String PROCESS_ID) {
        this.PROCESS_ID = PROCESS_ID;
    }

    public String getBIZ_DOMAIN() {
        return BIZ_DOMAIN;
    }

    public void setBIZ_DOMAIN(String BIZ_DOMAIN) {
        this.BIZ_DOMAIN = BIZ_DOMAIN;
    }

    public String getPROCESS_NAME() {
        return PROCESS_NAME;
    }

    public void setPROCESS_NAME(String PROCESS_NAME) {
        this.PROCESS_NAME = PROCESS_NAME;
    }

    public String getPROCESS_INSTANCE_STATUS() {
        return PROCESS_INSTANCE_STATUS;
    }

    public void setPROCESS_INSTANCE_STATUS(String PROCESS_INSTANCE_STATUS) {
        this.PROCESS_INSTANCE_STATUS = PROCESS_INSTANCE_STATUS;
    }

    public String getPROCESS_INSTANCE_IMAGE_URL() {
        return PROCESS_INSTANCE_IMAGE_URL;
    }

    public void setPROCESS_INSTANCE_IMAGE_URL(String PROCESS_INSTANCE_IMAGE_URL) {
        this.PROCESS_INSTANCE_IMAGE_URL = PROCESS_INSTANCE_IMAGE_URL;
    }

    public String getPROCESS_INSTANCE_INITIATOR_DP() {
        return PROCESS_INSTANCE_INITIATOR_DP;
    }

    public void setPROCESS_INSTANCE_INITIATOR_DP(String PROCESS_INSTANCE_INITIATOR_DP) {
        this.PROCESS_INSTANCE_INITIATOR_DP = PROCESS_INSTANCE_INITIATOR_DP;
    }

    public String getPROCESS_INSTANCE_FORM() {
        return PROCESS_INSTANCE_FORM;
    }

    public void setPROCESS_INSTANCE_FORM(String PROCESS_INSTANCE_FORM) {
        this.PROCESS_INSTANCE_FORM = PROCESS_INSTANCE_FORM;
    }

    public String getAPP_ID() {
        return APP_ID;
    }

    public void setAPP_ID(String APP_ID) {
        this.APP_ID = APP_ID;
    }

    public String getINSTANCE_INITIATOR_DPID() {
        return INSTANCE_INITIATOR_DPID;
    }

    public void setINSTANCE_INITIATOR_DPID(String INSTANCE_INITIATOR_DPID) {
        this.INSTANCE_INITIATOR_DPID = INSTANCE_INITIATOR_DPID;
    }

    public String getPROCESS_INSTANCE_INITIATOR_ID() {
        return PROCESS_INSTANCE_INITIATOR_ID;
    }

    public void setPROCESS_INSTANCE_INITIATOR_ID(String PROCESS_INSTANCE_INITIATOR_ID) {
        this.PROCESS_INSTANCE_INITIATOR_ID = PROCESS_INSTANCE_INITIATOR_ID;
    }

    public String getPROCESS_INSTANCE_SUBJECT() {
        return PROCESS_INSTANCE_SUBJECT;
    }

    public void setPROCESS_INSTANCE_SUBJECT(String PROCESS_INSTANCE_SUBJECT) {
        this.PROCESS_INSTANCE_SUBJECT = PROCESS_INSTANCE_SUBJECT;
    }

    public String getPROCESS_INSTANCE_FORM_VIEW() {
        return PROCESS_INSTANCE_FORM_VIEW;
    }

    public void setPROCESS_INSTANCE_FORM_VIEW(String PROCESS_INSTANCE_FORM_VIEW) {
        this.PROCESS_INSTANCE_FORM_VIEW = PROCESS_INSTANCE_FORM_VIEW;
    }

    public String getPROCESS_INSTANCE_START_DATE() {
        return PROCESS_INSTANCE_START_DATE;
    }

    public void setPROCESS_INSTANCE_START_DATE(String PROCESS_INSTANCE_START_DATE) {
        this.PROCESS_INSTANCE_START_DATE = PROCESS_INSTANCE_START_DATE;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPROCESS_INSTANCE_ENT_DATE() {
        return PROCESS_INSTANCE_ENT_DATE;
    }

    public void setPROCESS_INSTANCE_ENT_DATE(String PROCESS_INSTANCE_ENT_DATE) {
        this.PROCESS_INSTANCE_ENT_DATE = PROCESS_INSTANCE_ENT_DATE;
    }

    public String getBIZ_KEY() {
        return BIZ_KEY;
    }

    public void setBIZ_KEY(String BIZ_KEY) {
        this.BIZ_KEY = BIZ_KEY;
    }

    /**
     * Stays 0 when the object is built by the public constructor, and nothing in this class
     * interprets the value.
     */
    public int getDELETE_FLAG() {
        return DELETE_FLAG;
    }

    public void setDELETE_FLAG(int DELETE_FLAG) {
        this.DELETE_FLAG = DELETE_FLAG;
    }

    public String getPROCESS_SOURCE() {
        return PROCESS_SOURCE;
    }

    public void setPROCESS_SOURCE(String PROCESS_SOURCE) {
        this.PROCESS_SOURCE = PROCESS_SOURCE;
    }

    public String getPROCESS_VERSION() {
        return PROCESS_VERSION;
    }

    public void setPROCESS_VERSION(String PROCESS_VERSION) {
        this.PROCESS_VERSION = PROCESS_VERSION;
    }
}
