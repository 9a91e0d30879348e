/*
 * Holds a four-level tree, read from the top down. DataBean (schid, xqmc) holds jcxx0102List
 * entries (xqmc), which hold zxxx0200List entries (gradeName), which hold zxxx0300List entries
 * (id, bj). Every field is read-only, and any list may be null when unfilled, so walking the tree
 * needs a null check at each level.
 */
package com.ixsalio.http.model;

import java.util.List;

public class ClassBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int schid;
        private String xqmc;
        private List<Jcxx0102ListBean> jcxx0102List;

        public int getSchid() {
            return schid;
        }

        public String getXqmc() {
            return xqmc;
        }

        public List<Jcxx0102ListBean> getJcxx0102List() {
            return jcxx0102List;
        }

        /**
         * This xqmc is a separate field from DataBean's xqmc, so a value on one level is never
         * copied to or inherited by the other.
         */
        public static class Jcxx0102ListBean {

            private String xqmc;
            private List<Zxxx0200ListBean> zxxx0200List;

            public String getXqmc() {
                return xqmc;
            }

            public List<Zxxx0200ListBean> getZxxx0200List() {
                return zxxx0200List;
            }

            public static class Zxxx0200ListBean {

                private String gradeName;
                private List<Zxxx0300ListBean> zxxx0300List;

                public String getGradeName() {
                    return gradeName;
                }

                public List<Zxxx0300ListBean> getZxxx0300List() {
                    return zxxx0300List;
                }

                public static class Zxxx0300ListBean {

                    private int id;
                    private String bj;

                    public int getId() {
                        return id;
                    }

                    public String getBj() {
                        return bj;
                    }
                }
            }
        }
    }
}
