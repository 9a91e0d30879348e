/*
 * Search result nested as datas.departmentpeoples, a list of people with teachId, XM, SJHM,
 * head_url and collentStatus.
 */
package com.ixsalio.http.model;

import java.util.List;

public class TeacherSearchBean {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private List<DepartmentpeoplesBean> departmentpeoples;

        public List<DepartmentpeoplesBean> getDepartmentpeoples() {
            return departmentpeoples;
        }

        public static class DepartmentpeoplesBean {

            private String teachId;
            /**
             * Upper-case field names must match the JSON keys exactly, because the plain Gson from
             * GsonUtils applies no naming policy.
             */
            private String XM;
            private String SJHM;
            /**
             * The snake_case name also has to match its key as written.
             */
            private String head_url;
            /**
             * A primitive int, which reads as 0 when the key is absent.
             */
            private int collentStatus;

            public String getTeachId() {
                return teachId;
            }

            public String getXM() {
                return XM;
            }

            public String getSJHM() {
                return SJHM;
            }

            public String getHead_url() {
                return head_url;
            }

            public int getCollentStatus() {
                return collentStatus;
            }
        }
    }
}
