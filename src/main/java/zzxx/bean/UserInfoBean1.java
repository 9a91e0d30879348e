/*
 * Holds the same user, class and grade records as UserInfoBean's datas object, but at the top
 * level with no datas wrapper and with fewer fields. The user record has no userRole, idRoles,
 * backgroundUrl or orgName, and its headUrl is a String. All fields are read-only.
 */
package zzxx.bean;

public class UserInfoBean1 {
    private UserBean user;
    private Zxxs0101Bean zxxs0101;
    private Zxxx0200Bean zxxx0200;
    /**
     * A boxed Integer, so a missing score is null, and unboxing it to int throws
     * NullPointerException.
     */
    private Integer score;

    public UserBean getUser() {
        return user;
    }

    public Zxxs0101Bean getZxxs0101() {
        return zxxs0101;
    }

    public Zxxx0200Bean getZxxx0200() {
        return zxxx0200;
    }

    public Integer getScore() {
        return score;
    }

    public static class UserBean {
        private String userId;
        private String fullName;
        /**
         * A String here, so it can be used directly, unlike the Object-typed headUrl in
         * UserInfoBean.
         */
        private String headUrl;
        private String xxmc;
        private String loginName;
        private String userType;
        private int isMember;
        private String ownLevelId;
        private String ownLevelName;
        private String mobile;
        private String psw;
        private int schId;

        public String getUserId() {
            return userId;
        }

        public String getFullName() {
            return fullName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getXxmc() {
            return xxmc;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getUserType() {
            return userType;
        }

        public int getIsMember() {
            return isMember;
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

    /**
     * Holds only the three ids, with no gradename or bh fields as in UserInfoBean's version.
     */
    public static class Zxxs0101Bean {
        private String id;
        private int claId;
        private int xqhId;

        public String getId() {
            return id;
        }

        public int getClaId() {
            return claId;
        }

        public int getXqhId() {
            return xqhId;
        }
    }

    public static class Zxxx0200Bean {
        private String gradeName;
        /**
         * Declared after gradeName here, the reverse of UserInfoBean; the order of fields does not
         * change what the getters return.
         */
        private String NJ;

        public String getGradeName() {
            return gradeName;
        }

        public String getNJ() {
            return NJ;
        }
    }
}
