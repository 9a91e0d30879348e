/*
 * Holds wid, name, icon, description and version as public mutable strings.
 */
package com.belnevia.wisedu.plus.model;

public class FocusMedia {

    public String wid;
    public String name;
    public String icon;
    public String description;
    public String version;
}
