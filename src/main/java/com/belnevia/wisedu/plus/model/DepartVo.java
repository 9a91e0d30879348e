/*
 * Holds an id and a name, both strings readable only through getters.
 */
package com.belnevia.wisedu.plus.model;

public class DepartVo {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
