/*
 * Fieldless, so only its type tells receivers what happened.
 */
package com.belnevia.wisedu.user.bean.event;

public class MsgReplyAllReadEvent {
}
