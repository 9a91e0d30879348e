/*
 * Holds four lists under datas.chatCollect: groups, familys, teachers and students. Each entry
 * type has its own read-only fields. The three person types all carry collect_user_id and
 * head_url, but only familys and teachers have mobile, and familys use collect_family_name where
 * the other two use full_name. Any list may be null when unfilled, so each one is checked on its
 * own.
 */
package com.ixsalio.http.model;

import java.util.List;

public class MyFocusListBean {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private ChatCollectBean chatCollect;

        public ChatCollectBean getChatCollect() {
            return chatCollect;
        }

        public static class ChatCollectBean {

            private List<GroupsBean> groups;
            private List<FamilysBean> familys;
            private List<TeachersBean> teachers;
            private List<StudentsBean> students;

            public List<GroupsBean> getGroups() {
                return groups;
            }

            public List<FamilysBean> getFamilys() {
                return familys;
            }

            public List<TeachersBean> getTeachers() {
                return teachers;
            }

            public List<StudentsBean> getStudents() {
                return students;
            }

            /**
             * A group has an int group_id and a separate string session_id; they are distinct
             * fields, and neither is derived from the other here.
             */
            public static class GroupsBean {

                private int group_id;
                private String session_id;
                private String name_group;
                private String gradeName;
                private String BJ;

                public int getGroup_id() {
                    return group_id;
                }

                public String getSession_id() {
                    return session_id;
                }

                public String getName_group() {
                    return name_group;
                }

                public String getGradeName() {
                    return gradeName;
                }

                public String getBJ() {
                    return BJ;
                }
            }

            /**
             * Same shape as TeachersBean, except that collect_family_name takes the place of
             * full_name, so code handling both types reads a different getter for each.
             */
            public static class FamilysBean {

                private String collect_user_id;
                private String collect_family_name;
                private String head_url;
                private String mobile;

                public String getCollect_user_id() {
                    return collect_user_id;
                }

                public String getCollect_family_name() {
                    return collect_family_name;
                }

                public String getHead_url() {
                    return head_url;
                }

                public String getMobile() {
                    return mobile;
                }
            }

            /**
             * Matches FamilysBean apart from full_name and StudentsBean apart from mobile. The
             * classes share no supertype, so code that spans several lists handles each type
             * separately.
             */
            public static class TeachersBean {

                private String collect_user_id;
                private String full_name;
                private String head_url;
                private String mobile;

                public String getCollect_user_id() {
                    return collect_user_id;
                }

                public String getFull_name() {
                    return full_name;
                }

                public String getHead_url() {
                    return head_url;
                }

                public String getMobile() {
                    return mobile;
                }
            }

            /**
             * The only person type without a mobile field, so a student entry offers no number to
             * read.
             */
            public static class StudentsBean {

                private String collect_user_id;
                private String full_name;
                private String head_url;

                public String getCollect_user_id() {
                    return collect_user_id;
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
}
