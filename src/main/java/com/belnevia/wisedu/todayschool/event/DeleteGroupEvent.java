/*
 * Empty class: an instance carries no data, so only its type means anything.
 */
package com.belnevia.wisedu.todayschool.event;

public class DeleteGroupEvent {
}
