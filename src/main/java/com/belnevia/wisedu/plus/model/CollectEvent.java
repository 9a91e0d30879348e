/*
 * Pairs a freshId with whether it is now collected, in public fields.
 */
package com.belnevia.wisedu.plus.model;

public class CollectEvent {

    public String freshId;
    public boolean isCollect;
}
