/*
 * Models a user summary: identity, profile images, role, campus and academic unit, tags and a few
 * flags, passed around as a Parcelable. Identity comes from getId, which backfills id from userId,
 * and both equals and hashCode go through it. Display helpers choose what to show: getImg falls
 * back to avatar, getDisplayName uses the real name unless an alias may be shown,
 * getDisplayRoleInfo uses the tenant when the academy or department is empty, and getUserRole
 * reports MEDIA for media accounts.
 */
package com.belnevia.wisedu.campus.mvp.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.module.basis.comm.publicclazz.UserTag;
import com.module.basis.util.string.StringUtil;
import com.belnevia.wisedu.user.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class UserSimple implements Parcelable {
    public String id;
    public String name;
    public String img;
    public String backgroundImg;
    public String gender;
    public String userRole;
    public String alias;
    public String tenant;
    public String userId;
    public String avatar;
    public String academy;
    public String major;
    public String depart;
    public String departShortName;
    private String userType; //userType为MEDIA时表示媒体账号
    /**
     * Starts as an empty list so the Parcel constructor can fill it with readTypedList; setTags
     * can replace it, including with null.
     */
    public List<UserTag> tags = new ArrayList<>();
    public boolean isGetNewbieTaskBadge; //是否领取了新手任务的声望徽章
    public String branchName; //校区名称

    public UserSimple() {

    }

    /**
     * The read order differs from the field declaration order (tenant comes after avatar, and
     * isGetNewbieTaskBadge sits between major and depart), and it must match writeToParcel
     * exactly.
     */
    public UserSimple(Parcel in) {
        id = in.readString();
        name = in.readString();
        img = in.readString();
        backgroundImg = in.readString();
        gender = in.readString();
        userRole = in.readString();
        alias = in.readString();
        userId = in.readString();
        avatar = in.readString();
        tenant = in.readString();
        academy = in.readString();
        major = in.readString();
        isGetNewbieTaskBadge = in.readByte() != 0;
        depart = in.readString();
        departShortName = in.readString();
        // readTypedList fills the existing tags list instead of creating a new one, so it depends
        // on the field initialiser.
        in.readTypedList(tags, UserTag.CREATOR);
        branchName = in.readString();
        userType = in.readString();
    }

    public static final Creator<UserSimple> CREATOR = new Creator<UserSimple>() {
        @Override
        public UserSimple createFromParcel(Parcel in) {
            return new UserSimple(in);
        }

        @Override
        public UserSimple[] newArray(int size) {
            return new UserSimple[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.img);
        dest.writeString(this.backgroundImg);
        dest.writeString(this.gender);
        dest.writeString(this.userRole);
        dest.writeString(this.alias);
        dest.writeString(this.userId);
        dest.writeString(this.avatar);
        dest.writeString(this.tenant);
        dest.writeString(academy);
        dest.writeString(major);
        dest.writeByte((byte) (isGetNewbieTaskBadge ? 1 : 0));
        dest.writeString(depart);
        dest.writeString(departShortName);
        dest.writeTypedList(tags);
        dest.writeString(branchName);
        dest.writeString(userType);
    }

    /**
     * Two users are equal only when they are the same class and have equal getId() values; all other
     * fields are ignored. hashCode uses the same id, so sets and maps stay consistent with equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        UserSimple that = (UserSimple) o;

        return TextUtils.equals(getId(), that.getId());

    }

    /**
     * Students show their academy and teachers their department, each falling back to tenant when
     * that value is empty; any other role, including null, shows the fixed campus-account label.
     * This reads the raw userRole field rather than getUserRole, so a MEDIA account whose role is
     * STUDENT still shows its academy.
     */
    public String getDisplayRoleInfo() {
        if ("STUDENT".equals(userRole)) {
            return TextUtils.isEmpty(academy) ? tenant : academy;
        } else if ("TEACHER".equals(userRole)) {
            return TextUtils.isEmpty(depart) ? tenant : depart;
        }
        return "校园号";
    }

    /**
     * Copies userId into id when id is empty, so calling equals or hashCode can change id; two
     * users with only userId set compare equal when their userIds match.
     */
    public String getId() {
        if(TextUtils.isEmpty(id) && !TextUtils.isEmpty(userId)){
            id = userId;
        }
        return id;
    }

    @Override
    public int hashCode() {
        return getId() == null ? 0 : getId().hashCode();
    }

    public List<UserTag> getTags() {
        return tags;
    }

    public void setTags(List<UserTag> tags) {
        this.tags = tags;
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

    /**
     * Returns avatar only when img is empty and avatar is not; unlike getId, it does not store the
     * fallback.
     */
    public String getImg() {
        if(TextUtils.isEmpty(this.img) && !TextUtils.isEmpty(this.avatar)){
            return this.avatar;
        }
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Shows the alias only when it is non-empty and UserUtil.isShowAlias() returns true; otherwise
     * it returns name, which may be null.
     */
    public String getDisplayName(){
        if(StringUtil.isNotEmpty(alias) && UserUtil.isShowAlias()){
            return alias;
        }
        return name;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**根据人类型映射对应角色
     *
     * @return 对应类型
     */
    public String getUserRole() {
        // With userType MEDIA it returns MEDIA, otherwise userRole unchanged; writeToParcel still
        // writes the raw userRole.
        return "MEDIA".equals(userType) ? userType : userRole;
    }
}
