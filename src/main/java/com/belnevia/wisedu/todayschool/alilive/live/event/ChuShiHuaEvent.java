/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.belnevia.wisedu.todayschool.alilive.live.event;

public class ChuShiHuaEvent {
}
