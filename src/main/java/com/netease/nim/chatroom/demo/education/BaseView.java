/*
 * Declares an empty class with no fields or methods.
 */
package com.netease.nim.chatroom.demo.education;

public class BaseView {
}
