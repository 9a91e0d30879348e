// Stand-in for the KF5 support SDK (com.kf5.sdk.ticket.entity.RequesterObj): a created ticket.
package com.kf5.sdk.ticket.entity;

public class RequesterObj {
    private String id;
    private String title;
    private String content;
}
