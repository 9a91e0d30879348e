/*
 * Pairs a userId with whether that user is now focused.
 */
package com.belnevia.wisedu.plus.model;

public class FocusEvent {

    public String userId;
    public boolean isFocused;
}
