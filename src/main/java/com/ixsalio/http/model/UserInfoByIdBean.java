/*
 * User record reached through datas.user, with identity, contact, image and school fields and a
 * list of grades. Field names mix snake_case, camelCase and upper case. Each name must match its
 * JSON key exactly, since the plain Gson from GsonUtils renames nothing.
 */
package com.ixsalio.http.model;

import java.util.List;

public class UserInfoByIdBean {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        /**
         * All user fields are Strings, ids included, so numeric ids arrive as text.
         */
        public static class UserBean {

            private String user_id;
            private String user_type;
            private String login_id;
            private String full_name;
            private String nickName;
            private String mobile;
            private String head_url;
            private String background_url;
            /**
             * Upper-case names such as XM, XJH, XXMC, XQDZ and BJ are read only from keys spelled
             * the same way.
             */
            private String XM;
            private String gh;
            private String XJH;
            private String XXMC;
            private String XQDZ;
            private String BJ;
            /**
             * A single gradeName sits on the user, and each GradesBean in grades carries its own
             * gradeName as well.
             */
            private String gradeName;
            /**
             * Elements are GradesBean, which is declared at the outer level, not inside UserBean.
             */
            private List<GradesBean> grades;

            public String getUser_id() {
                return user_id;
            }

            public String getUser_type() {
                return user_type;
            }

            public String getLogin_id() {
                return login_id;
            }

            public String getFull_name() {
                return full_name;
            }

            public String getNickName() {
                return nickName;
            }

            public String getMobile() {
                return mobile;
            }

            public String getHead_url() {
                return head_url;
            }

            public String getBackground_url() {
                return background_url;
            }

            public String getXM() {
                return XM;
            }

            public String getGh() {
                return gh;
            }

            public String getXJH() {
                return XJH;
            }

            public String getXXMC() {
                return XXMC;
            }

            public String getXQDZ() {
                return XQDZ;
            }

            public String getBJ() {
                return BJ;
            }

            public String getGradeName() {
                return gradeName;
            }

            public List<GradesBean> getGrades() {
                return grades;
            }
        }
    }

    /**
     * Used by UserBean.getGrades; each entry pairs a gradeName with a kcmc.
     */
    public static class GradesBean {

        private String gradeName;
        private String kcmc;

        public String getGradeName() {
            return gradeName;
        }

        public String getKcmc() {
            return kcmc;
        }
    }
}
