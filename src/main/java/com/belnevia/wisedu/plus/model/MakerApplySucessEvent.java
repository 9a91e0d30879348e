/*
 * Carries one public mutable boolean, isInner, and declares no constructor of its own.
 */
package com.belnevia.wisedu.plus.model;

public class MakerApplySucessEvent {

    public boolean isInner;
}
