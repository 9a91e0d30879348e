package com.ixsalio.http.model;

import java.io.Serializable;

/**
 * Read-only entry with id, numId and subjectName. It is Serializable with no declared
 * serialVersionUID, so the default computed one applies.
 */
public class SubjectDataBean implements Serializable {

    private int id;
    private String numId;
    private String subjectName;

    public int getId() {
        return id;
    }

    public String getNumId() {
        return numId;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
