/*
 * Holds a group detail reply: a code, and under datas the group's own fields plus a members list.
 * GroupBean is read-only and keeps workStartTime, workEndTime and workDays as unparsed strings.
 * MembersBean can also travel between Android components as a Parcelable, written and read field
 * by field in one fixed order.
 */
package com.ixsalio.http.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class GroupDetailBean {

    private int code;
    private DatasBean datas;

    public int getCode() {
        return code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private GroupBean group;
        private List<MembersBean> members;

        public GroupBean getGroup() {
            return group;
        }

        public List<MembersBean> getMembers() {
            return members;
        }

        public static class GroupBean {

            private int id;
            private String nameGroup;
            private String headUrl;
            private String profile;
            private String subTitle;
            private int groupType;
            private String workStartTime;
            private String workEndTime;
            private String workDays;

            public int getId() {
                return id;
            }

            public String getNameGroup() {
                return nameGroup;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public String getProfile() {
                return profile;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public int getGroupType() {
                return groupType;
            }

            public String getWorkStartTime() {
                return workStartTime;
            }

            public String getWorkEndTime() {
                return workEndTime;
            }

            public String getWorkDays() {
                return workDays;
            }
        }

        /**
         * The Parcel form holds just the four fields, in the order id, userId, nameUser, role. A
         * new field has to go in at the same position in both writeToParcel and the Parcel
         * constructor.
         */
        public static class MembersBean implements Parcelable {

            private int id;
            private String userId;
            private String nameUser;
            private int role;

            public int getId() {
                return id;
            }

            public String getUserId() {
                return userId;
            }

            public String getNameUser() {
                return nameUser;
            }

            public int getRole() {
                return role;
            }

            /**
             * Reads must mirror writeToParcel exactly. A member with id 3, userId "u", nameUser
             * "n" and role 1 is written as int 3, "u", "n", int 1 and is read back in that
             * sequence. Swapping two reads of the same type would silently exchange their values.
             */
            protected MembersBean(Parcel in) {
                id = in.readInt();
                userId = in.readString();
                nameUser = in.readString();
                role = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(userId);
                dest.writeString(nameUser);
                dest.writeInt(role);
            }

            /**
             * 0 declares that the Parcel holds no file descriptors, which is true here because
             * only ints and strings are written.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android looks up this public static CREATOR field by name to rebuild members from a
             * Parcel; newArray only allocates an array of nulls of the given size.
             */
            public static final Creator<MembersBean> CREATOR = new Creator<MembersBean>() {
                @Override
                public MembersBean createFromParcel(Parcel in) {
                    return new MembersBean(in);
                }

                @Override
                public MembersBean[] newArray(int size) {
                    return new MembersBean[size];
                }
            };
        }
    }
}
