/*
 * Carries two parallel lists under datas.departmentpeoples: department entries with an ID and a
 * name, and peopleAndCollect entries with teachId, XM, SJHM, head_url and collentStatus. No field
 * in these classes ties a person to a department, so the two lists are read independently.
 */
package com.ixsalio.http.model;

import java.util.List;

public class DepartmentPeopleBean {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private DepartmentpeoplesBean departmentpeoples;

        public DepartmentpeoplesBean getDepartmentpeoples() {
            return departmentpeoples;
        }

        public static class DepartmentpeoplesBean {

            private List<DepartmentBean> department;
            private List<PeopleAndCollectBean> peopleAndCollect;

            public List<DepartmentBean> getDepartment() {
                return department;
            }

            public List<PeopleAndCollectBean> getPeopleAndCollect() {
                return peopleAndCollect;
            }

            /**
             * The field and the getter both use ID in capitals, so getter-based tools derive the
             * property name ID, not id.
             */
            public static class DepartmentBean {

                private int ID;
                private String name;

                public int getID() {
                    return ID;
                }

                public String getName() {
                    return name;
                }
            }

            /**
             * collentStatus is an int, so it is compared as a number rather than tested as true or
             * false. XM and SJHM keep their uppercase form in both field and getter names.
             */
            public static class PeopleAndCollectBean {

                private String teachId;
                private String XM;
                private String SJHM;
                private String head_url;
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
}
