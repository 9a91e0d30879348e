package com.belnevia.wisedu.plus.model;

public class Job {

    private String id;

    public String getId() {
        return id;
    }
}
