/*
 * Holds a code and a user list under datas.userList, each user with user_id, full_name and
 * head_url strings. The underscore names appear in both fields and getters, so getter-derived
 * property names such as user_id match the fields.
 */
package com.ixsalio.http.model;

import java.util.List;

public class LCUserListBean {

    private int code;
    private DatasBean datas;

    public int getCode() {
        return code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private List<UserListBean> userList;

        public List<UserListBean> getUserList() {
            return userList;
        }

        public static class UserListBean {

            private String user_id;
            private String full_name;
            private String head_url;

            public String getUser_id() {
                return user_id;
            }

            public String getFull_name() {
                return full_name;
            }

            public String getHead_url() {
                return head_url;
            }
        }
    }
}
