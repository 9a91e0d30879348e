/*
 * Holds a list under data.list whose entries have moduleTitle, desc, pushTime and moduleContentId,
 * all read-only. pushTime is a long and moduleContentId a string, so the id is matched as text,
 * not as a number.
 */
package com.ixsalio.http.model;

import java.util.List;

public class GetMyPageBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String moduleTitle;
            private String desc;
            private long pushTime;
            private String moduleContentId;

            public String getModuleTitle() {
                return moduleTitle;
            }

            public String getDesc() {
                return desc;
            }

            public long getPushTime() {
                return pushTime;
            }

            public String getModuleContentId() {
                return moduleContentId;
            }
        }
    }
}
