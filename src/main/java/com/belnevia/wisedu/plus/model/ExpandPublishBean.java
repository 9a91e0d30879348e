package com.belnevia.wisedu.plus.model;

/**
 * A note to publish (ExpandApi.publishExpandTie): its words, its pictures' addresses joined by commas, and its type
 * ("GRAPHIC", as Imprint.noteType).
 */
public class ExpandPublishBean {
    public String content;
    public String imgUrls;
    public String noteType;
}
