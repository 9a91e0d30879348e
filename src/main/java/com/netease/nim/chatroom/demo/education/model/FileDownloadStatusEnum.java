/*
 * Download states of a Document; NotDownload is its only constant.
 */
package com.netease.nim.chatroom.demo.education.model;

public enum FileDownloadStatusEnum {
    NotDownload
}
