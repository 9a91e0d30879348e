/*
 * Holds a single public mutable string field named version.
 */
package com.belnevia.wisedu.plus.model;

public class MediaBasicInfo {

    public String version;
}
