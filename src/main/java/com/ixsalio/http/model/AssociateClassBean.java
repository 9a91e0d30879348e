/*
 * Holds a list of DataBean rows, each with numeric ids and counts plus text names. Nothing in
 * these classes assigns the fields, so they stay 0 or null until filled from outside.
 */
package com.ixsalio.http.model;

import java.io.Serializable;
import java.util.List;

public class AssociateClassBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Only the row type is Serializable, so a row can be passed on without the wrapper. With no
     * serialVersionUID declared, the JVM derives one from the fields, so changing them stops older
     * serialized rows from loading.
     */
    public static class DataBean implements Serializable {

        private int id;
        private int rkkchid;
        private int skbj;
        private int bzr;
        private String teaid;
        private int sknj;
        private int skrs;
        private String gradeName;
        private String className;
        private String courseName;

        public int getId() {
            return id;
        }

        public int getRkkchid() {
            return rkkchid;
        }

        public int getSkbj() {
            return skbj;
        }

        public int getBzr() {
            return bzr;
        }

        public String getTeaid() {
            return teaid;
        }

        public int getSknj() {
            return sknj;
        }

        public int getSkrs() {
            return skrs;
        }

        public String getGradeName() {
            return gradeName;
        }

        public String getClassName() {
            return className;
        }

        public String getCourseName() {
            return courseName;
        }
    }
}
