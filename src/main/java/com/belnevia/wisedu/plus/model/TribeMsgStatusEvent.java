/*
 * Carries a single public int status that callers set and read directly.
 */
package com.belnevia.wisedu.plus.model;

public class TribeMsgStatusEvent {

    public int status;
}
