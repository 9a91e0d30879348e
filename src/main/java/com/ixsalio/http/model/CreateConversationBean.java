package com.ixsalio.http.model;

/**
 * The first message of a new conversation: the same fields as AddMessageBean.
 */
public class CreateConversationBean extends AddMessageBean {
}
