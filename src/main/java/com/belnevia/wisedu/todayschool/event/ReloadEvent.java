/*
 * Marker event with no fields; its type alone carries the meaning.
 */
package com.belnevia.wisedu.todayschool.event;

public class ReloadEvent {
}
