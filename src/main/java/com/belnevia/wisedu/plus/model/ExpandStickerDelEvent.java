/*
 * Carries the noteId of one note in a single public mutable field.
 */
package com.belnevia.wisedu.plus.model;

public class ExpandStickerDelEvent {

    public String noteId;
}
