package com.ixsalio.zzxx.collect.bean;

/**
 * One class of the teacher's school: its id (as text) and name.
 */
public class AllClassBean {
    private String claid;
    private String className;

    public String getClaid() {
        return claid;
    }

    public String getClassName() {
        return className;
    }
}
