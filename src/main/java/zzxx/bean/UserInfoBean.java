/*
 * Holds user details under one datas object: a default role name, a boxed score, a user record
 * with identity, contact and school fields, and two further records holding grade and class
 * values. All fields are read-only.
 */
package zzxx.bean;

public class UserInfoBean {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String defRoleName;
        /**
         * Boxed, so an absent score stays null, and unboxing it into an int would throw
         * NullPointerException.
         */
        private Integer score;
        private UserBean user;
        private Zxxs0101Bean zxxs0101;
        private Zxxx0200Bean zxxx0200;

        public String getDefRoleName() {
            return defRoleName;
        }

        public Integer getScore() {
            return score;
        }

        public UserBean getUser() {
            return user;
        }

        public Zxxs0101Bean getZxxs0101() {
            return zxxs0101;
        }

        public Zxxx0200Bean getZxxx0200() {
            return zxxx0200;
        }

        public static class UserBean {
            private String userId;
            private String userType;
            private String userRole;
            private String idRoles;
            /**
             * An int, unlike the string role fields, so it reads 0 when not filled.
             */
            private int isMember;
            /**
             * Typed as Object, as are backgroundUrl and orgName, so their getters may return any
             * stored value and callers must check the type before using it as a string;
             * UserInfoBean1 keeps headUrl as a String.
             */
            private Object headUrl;
            private Object backgroundUrl;
            private Object orgName;
            private String fullName;
            private String xxmc;
            private String loginName;
            private String ownLevelId;
            private String ownLevelName;
            private String mobile;
            /**
             * Held as a plain string and returned as it is by getPsw.
             */
            private String psw;
            private int schId;

            public String getUserId() {
                return userId;
            }

            public String getUserType() {
                return userType;
            }

            public String getUserRole() {
                return userRole;
            }

            public String getIdRoles() {
                return idRoles;
            }

            public int getIsMember() {
                return isMember;
            }

            public Object getHeadUrl() {
                return headUrl;
            }

            public Object getBackgroundUrl() {
                return backgroundUrl;
            }

            public Object getOrgName() {
                return orgName;
            }

            public String getFullName() {
                return fullName;
            }

            public String getXxmc() {
                return xxmc;
            }

            /** The school again under the name LoginUserInfo reads it by, when the kept user_info is read back as one. */
            public String getTenant() {
                return xxmc;
            }

            public String getLoginName() {
                return loginName;
            }

            public String getOwnLevelId() {
                return ownLevelId;
            }

            public String getOwnLevelName() {
                return ownLevelName;
            }

            public String getMobile() {
                return mobile;
            }

            public String getPsw() {
                return psw;
            }

            public int getSchId() {
                return schId;
            }
        }

        public static class Zxxs0101Bean {
            private String id;
            /**
             * claId and xqhId are ints while id is a String, so the three ids cannot be compared
             * the same way.
             */
            private int claId;
            private int xqhId;
            /**
             * Present here but not in UserInfoBean1's Zxxs0101Bean, which holds only the three
             * ids.
             */
            private String gradename;
            private String bh;

            public String getId() {
                return id;
            }

            public int getClaId() {
                return claId;
            }

            public int getXqhId() {
                return xqhId;
            }

            public String getGradename() {
                return gradename;
            }

            public String getBh() {
                return bh;
            }
        }

        public static class Zxxx0200Bean {
            /**
             * The field name is in upper case, so its getter is getNJ rather than a camel-case
             * form.
             */
            private String NJ;
            private String gradeName;

            public String getNJ() {
                return NJ;
            }

            public String getGradeName() {
                return gradeName;
            }
        }
    }
}
