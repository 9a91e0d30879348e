/*
 * Exposes a single id string through a getter and has no setter.
 */
package com.belnevia.wisedu.plus.model;

public class CommonResult {

    private String id;

    public String getId() {
        return id;
    }
}
