/*
 * Holds a name with an optional id, and id has no getter, while the one-argument constructor
 * leaves it null.
 */
package com.belnevia.wisedu.plus.model;

public class Name {

    private String id;
    private String name;

    public Name(String name) {
        this.name = name;
    }

    public Name(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
