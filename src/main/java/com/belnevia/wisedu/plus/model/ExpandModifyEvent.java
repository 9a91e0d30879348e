/*
 * Declares no fields, so an instance conveys meaning only through its type.
 */
package com.belnevia.wisedu.plus.model;

public class ExpandModifyEvent {
}
