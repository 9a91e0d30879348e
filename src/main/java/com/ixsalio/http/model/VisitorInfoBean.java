/*
 * Visitor record reached through datas.user, like UserInfoByIdBean, but it holds only userId and
 * fullName. These are camelCase keys, not the user_id and full_name of UserInfoByIdBean.
 */
package com.ixsalio.http.model;

public class VisitorInfoBean {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {

            private String userId;
            private String fullName;

            public String getUserId() {
                return userId;
            }

            public String getFullName() {
                return fullName;
            }
        }
    }
}
