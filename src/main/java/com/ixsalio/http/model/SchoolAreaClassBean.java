/*
 * Tree of nested lists: zxxx0200List entries carry a gradeName, and each of those carries a
 * zxxx0300List of entries holding bj. The outer class declares no fields of its own, so the data
 * is read through DataBean directly.
 */
package com.ixsalio.http.model;

import java.util.List;

public class SchoolAreaClassBean {


    public static class DataBean {

        private List<Zxxx0200ListBean> zxxx0200List;

        public List<Zxxx0200ListBean> getZxxx0200List() {
            return zxxx0200List;
        }

        /**
         * One entry of zxxx0200List, pairing gradeName with its own zxxx0300List.
         */
        public static class Zxxx0200ListBean {

            private String gradeName;
            private List<Zxxx0300ListBean> zxxx0300List;

            public String getGradeName() {
                return gradeName;
            }

            public List<Zxxx0300ListBean> getZxxx0300List() {
                return zxxx0300List;
            }

            /**
             * Leaf level, holding only the string bj.
             */
            public static class Zxxx0300ListBean {

                private String bj;

                public String getBj() {
                    return bj;
                }
            }
        }
    }
}
