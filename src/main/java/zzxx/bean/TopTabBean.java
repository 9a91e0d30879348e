/*
 * Holds one tab entry: an int id and a subject name, both read-only.
 */
package zzxx.bean;

public class TopTabBean {
    private int id;
    private String subjectName;

    public int getId() {
        return id;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
