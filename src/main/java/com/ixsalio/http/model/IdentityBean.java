/*
 * Holds a list under datas.list of entries with id, isDefault and nickName. isDefault has a setter
 * but no getter, so code can change it on an entry but cannot read it back through this class.
 */
package com.ixsalio.http.model;

import java.util.List;

public class IdentityBean {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            private int isDefault;
            private String nickName;

            public int getId() {
                return id;
            }

            public void setIsDefault(int isDefault) {
                this.isDefault = isDefault;
            }

            public String getNickName() {
                return nickName;
            }
        }
    }
}
