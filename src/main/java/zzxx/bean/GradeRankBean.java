/*
 * Carries one ranking row: a grade name, a class name and a float learning time, all read through
 * getters.
 */
package zzxx.bean;

public class GradeRankBean {
    private String gradeName;
    private String className;
    private float learingRealTime;

    public String getGradeName() {
        return gradeName;
    }

    public String getClassName() {
        return className;
    }

    public float getLearingRealTime() {
        return learingRealTime;
    }
}
