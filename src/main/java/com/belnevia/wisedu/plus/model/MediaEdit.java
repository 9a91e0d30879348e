/*
 * Pairs a mediaId with a desc text, both public and mutable.
 */
package com.belnevia.wisedu.plus.model;

public class MediaEdit {

    public String mediaId;
    public String desc;
}
