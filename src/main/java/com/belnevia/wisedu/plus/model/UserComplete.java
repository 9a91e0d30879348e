/*
 * Parcelable user profile holding identity, school and organisation, contact details, flags, tags
 * and a TopknotVo, mostly as public fields. Several getters derive a value instead of returning
 * the field: the id falls back to userId, the image to avatar, and the role to MEDIA for media
 * accounts. The display name and the role line choose between fields. equals and hashCode use the
 * derived id. The three private custom fields carry list-specific visit data through chained
 * setters, and Parcel reading and writing share one fixed field order.
 */
package com.belnevia.wisedu.plus.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.user.utils.UserUtil;
import com.google.gson.Gson;
import com.module.basis.comm.publicclazz.TopknotVo;
import com.module.basis.comm.publicclazz.UserTag;

import java.util.List;

public class UserComplete implements Parcelable {

    /**
     * Key used for equality. getId fills it from userId when it is empty, so the field can change
     * the first time getId is called.
     */
    public String id;
    public String userId;
    public String name;
    public String alias;
    public String img;
    public String avatar;
    public String backgroundImg;
    public String gender;
    /**
     * Raw role. getDisplayRoleInfo compares it with STUDENT and TEACHER, while getUserRole may
     * return userType instead.
     */
    public String userRole;
    public String userType;
    public String tenant;
    public String tenantId;
    public String tenantName;
    public String tenantShortName;
    public String academy;
    public String major;
    public String grade;
    public String className;
    public String depart;
    public String job;
    public String orgFullName;
    public String studentNo;
    public String signature;
    public String hometown;
    public String birthday;
    public String email;
    public String mobilePhone;
    public String telePhone;
    public String officeAddr;
    public String status;
    public int charm;
    public int type;
    public boolean isFocused;
    public boolean isGetNewbieTaskBadge;
    public boolean isLeaderProtect;
    public List<UserTag> tags;
    public TopknotVo topknot;
    /**
     * These three fields are private and have setters that return this. UserCompleteAdapter reads
     * them for visitor rows: customIsNew picks the name colour, and customVisitTime and visitDesc
     * form the info line.
     */
    private boolean customIsNew;
    private String customVisitTime;
    private String visitDesc;

    public UserComplete() {
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public String getGender() {
        return gender;
    }

    public String getUserType() {
        return userType;
    }

    public String getTenant() {
        return tenant;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public String getAcademy() {
        return academy;
    }

    public String getMajor() {
        return major;
    }

    public String getGrade() {
        return grade;
    }

    public String getClassName() {
        return className;
    }

    public String getDepart() {
        return depart;
    }

    public String getJob() {
        return job;
    }

    public String getOrgFullName() {
        return orgFullName;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public String getSignature() {
        return signature;
    }

    public String getHometown() {
        return hometown;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getTelePhone() {
        return telePhone;
    }

    public String getOfficeAddr() {
        return officeAddr;
    }

    public String getStatus() {
        return status;
    }

    public int getCharm() {
        return charm;
    }

    public List<UserTag> getTags() {
        return tags;
    }

    public TopknotVo getTopknot() {
        return topknot;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    public void setTenantShortName(String tenantShortName) {
        this.tenantShortName = tenantShortName;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setAcademy(String academy) {
        this.academy = academy;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * An empty id is replaced by userId and kept, as in the other user beans.
     */
    public String getId() {
        // Example: with id "" and userId "u1", id becomes "u1" and stays so. When both are empty,
        // id is returned unchanged, whether "" or null.
        if (TextUtils.isEmpty(id) && !TextUtils.isEmpty(userId)) {
            id = userId;
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Falls back to avatar when img is empty, without storing it.
     */
    public String getImg() {
        // Example: with img null and avatar "a.png", the result is "a.png", but img stays null.
        // writeToParcel therefore still writes null for img.
        if (TextUtils.isEmpty(img) && !TextUtils.isEmpty(avatar)) {
            return avatar;
        }
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * A MEDIA userType overrides userRole and is returned as the role.
     */
    public String getUserRole() {
        // Example: userType "MEDIA" with userRole "STUDENT" gives "MEDIA". Any other userType,
        // including null, gives userRole. Calling equals on the literal keeps a null userType from
        // throwing.
        return "MEDIA".equals(userType) ? userType : userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public boolean isMedia() {
        return "MEDIA".equals(userType);
    }

    public boolean isMyself() {
        // Compares the resolved id, so a profile with only userId set still matches.
        // TextUtils.equals treats two nulls as equal, so a profile with no ids matches when
        // SystemManager also returns null.
        return TextUtils.equals(getId(), SystemManager.getInstance().getUserId());
    }

    /**
     * Uses alias only when it is non-empty and UserUtil.isShowAlias() returns true, else name.
     */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(alias) && UserUtil.isShowAlias()) {
            return alias;
        }
        return name;
    }

    public String getAliasThenName() {
        // Unlike getDisplayName, this ignores UserUtil.isShowAlias(): any non-empty alias wins,
        // otherwise name, which may be null.
        return TextUtils.isEmpty(alias) ? name : alias;
    }

    /**
     * True when there is no separate nickname, or it is the same as the real name.
     */
    public boolean isRealNameEqualNickName() {
        return TextUtils.isEmpty(alias) || TextUtils.equals(alias, name);
    }

    /**
     * Students show their academy, teachers their department, either falling back to the
     * school; any other role shows 校园号.
     */
    public String getDisplayRoleInfo() {
        // Reads the raw userRole field, not getUserRole(). Example: TEACHER with an empty depart
        // and tenant "T" gives "T". A null or MEDIA role gives the fixed 校园号 label.
        if ("STUDENT".equals(userRole)) {
            return TextUtils.isEmpty(academy) ? tenant : academy;
        } else if ("TEACHER".equals(userRole)) {
            return TextUtils.isEmpty(depart) ? tenant : depart;
        }
        return "校园号";
    }

    public boolean isFocused() {
        return isFocused;
    }

    public void setFocused(boolean focused) {
        isFocused = focused;
    }

    public boolean isGetNewbieTaskBadge() {
        return isGetNewbieTaskBadge;
    }

    public boolean isLeaderProtect() {
        return isLeaderProtect;
    }

    public boolean isCustomIsNew() {
        return customIsNew;
    }

    /**
     * Returns this so the custom setters can be chained in one expression.
     */
    public UserComplete setCustomIsNew(boolean customIsNew) {
        this.customIsNew = customIsNew;
        return this;
    }

    public String getCustomVisitTime() {
        return customVisitTime;
    }

    public UserComplete setCustomVisitTime(String customVisitTime) {
        this.customVisitTime = customVisitTime;
        return this;
    }

    public String getVisitDesc() {
        return visitDesc;
    }

    public UserComplete setVisitDesc(String visitDesc) {
        this.visitDesc = visitDesc;
        return this;
    }

    /**
     * Two users are equal when their ids are equal; the saved contact list relies on it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Calls getId() on both objects, so either one may have userId copied into its id. Two
        // profiles with no id and no userId are equal.
        return TextUtils.equals(getId(), ((UserComplete) o).getId());
    }

    @Override
    public int hashCode() {
        // Uses the same resolved id as equals, so equal objects hash alike. A null id hashes to 0.
        String key = getId();
        return key == null ? 0 : key.hashCode();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering or inserting a field
     * on only one side shifts every later value.
     */
    protected UserComplete(Parcel in) {
        id = in.readString();
        userId = in.readString();
        name = in.readString();
        alias = in.readString();
        img = in.readString();
        avatar = in.readString();
        backgroundImg = in.readString();
        gender = in.readString();
        userRole = in.readString();
        userType = in.readString();
        tenant = in.readString();
        tenantId = in.readString();
        tenantName = in.readString();
        tenantShortName = in.readString();
        academy = in.readString();
        major = in.readString();
        grade = in.readString();
        className = in.readString();
        depart = in.readString();
        job = in.readString();
        orgFullName = in.readString();
        studentNo = in.readString();
        signature = in.readString();
        hometown = in.readString();
        birthday = in.readString();
        email = in.readString();
        mobilePhone = in.readString();
        telePhone = in.readString();
        officeAddr = in.readString();
        status = in.readString();
        charm = in.readInt();
        type = in.readInt();
        // Each boolean travels as one byte, and any non-zero byte reads as true.
        isFocused = in.readByte() != 0;
        isGetNewbieTaskBadge = in.readByte() != 0;
        isLeaderProtect = in.readByte() != 0;
        // Rebuilds the tag list with UserTag.CREATOR. A null list written by writeTypedList reads
        // back as null.
        tags = in.createTypedArrayList(UserTag.CREATOR);
        // TopknotVo is not Parcelable, so it travels as JSON.
        topknot = new Gson().fromJson(in.readString(), TopknotVo.class);
        customIsNew = in.readByte() != 0;
        customVisitTime = in.readString();
        visitDesc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw id field, not getId(). An id not yet filled from userId stays empty in
        // the Parcel and is filled again after reading.
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(alias);
        dest.writeString(img);
        dest.writeString(avatar);
        dest.writeString(backgroundImg);
        dest.writeString(gender);
        dest.writeString(userRole);
        dest.writeString(userType);
        dest.writeString(tenant);
        dest.writeString(tenantId);
        dest.writeString(tenantName);
        dest.writeString(tenantShortName);
        dest.writeString(academy);
        dest.writeString(major);
        dest.writeString(grade);
        dest.writeString(className);
        dest.writeString(depart);
        dest.writeString(job);
        dest.writeString(orgFullName);
        dest.writeString(studentNo);
        dest.writeString(signature);
        dest.writeString(hometown);
        dest.writeString(birthday);
        dest.writeString(email);
        dest.writeString(mobilePhone);
        dest.writeString(telePhone);
        dest.writeString(officeAddr);
        dest.writeString(status);
        dest.writeInt(charm);
        dest.writeInt(type);
        dest.writeByte((byte) (isFocused ? 1 : 0));
        dest.writeByte((byte) (isGetNewbieTaskBadge ? 1 : 0));
        dest.writeByte((byte) (isLeaderProtect ? 1 : 0));
        dest.writeTypedList(tags);
        // Gson writes a null topknot as the JSON text null, which fromJson turns back into null
        // when reading.
        dest.writeString(new Gson().toJson(topknot));
        dest.writeByte((byte) (customIsNew ? 1 : 0));
        dest.writeString(customVisitTime);
        dest.writeString(visitDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up CREATOR by name to rebuild a UserComplete from a Parcel.
     */
    public static final Creator<UserComplete> CREATOR = new Creator<UserComplete>() {
        @Override
        public UserComplete createFromParcel(Parcel in) {
            return new UserComplete(in);
        }

        @Override
        public UserComplete[] newArray(int size) {
            return new UserComplete[size];
        }
    };
}
