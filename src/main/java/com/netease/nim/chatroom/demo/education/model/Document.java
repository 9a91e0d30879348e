package com.netease.nim.chatroom.demo.education.model;

import com.netease.nimlib.sdk.document.model.DMData;

import java.util.Map;

/**
 * A shared document shown on the whiteboard, with the local file of each downloaded page.
 */
public class Document {
    private final DMData dmData;
    private Map<Integer, String> pathMap;
    private final FileDownloadStatusEnum state;

    public Document(DMData dmData, Map<Integer, String> pathMap, FileDownloadStatusEnum state) {
        this.dmData = dmData;
        this.pathMap = pathMap;
        this.state = state;
    }

    public DMData getDmData() {
        return dmData;
    }

    public Map<Integer, String> getPathMap() {
        return pathMap;
    }

    public void setPathMap(Map<Integer, String> pathMap) {
        this.pathMap = pathMap;
    }
}
