/*
 * Holds a course's collect type code only, readable through its getter.
 */
package zzxx.bean;

public class CourseCollectionBean {
    private int collectType;

    public int getCollectType() {
        return collectType;
    }
}
