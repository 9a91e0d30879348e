// Stand-in for the NetEase document (DM) SDK: DMData, a shared document: its id, name and the address of each
// transcoded page ({page} and {quality} in the URL pattern are filled in).
package com.netease.nimlib.sdk.document.model;

public class DMData {
    private final String docId;
    private final String docName;
    private final String pageUrlPattern;

    public DMData(String docId, String docName, String pageUrlPattern) {
        this.docId = docId;
        this.docName = docName;
        this.pageUrlPattern = pageUrlPattern;
    }

    public String getDocId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }

    public String getTransCodedUrl(int pageNum, DMDocTransQuality quality) {
        return pageUrlPattern.replace("{page}", String.valueOf(pageNum)).replace("{quality}", quality.name().toLowerCase());
    }
}
