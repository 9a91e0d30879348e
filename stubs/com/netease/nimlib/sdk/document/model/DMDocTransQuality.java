// Stand-in for the NetEase document (DM) SDK: DMDocTransQuality, the size a document page is transcoded to.
package com.netease.nimlib.sdk.document.model;

public enum DMDocTransQuality {
    LOW, MEDIUM, HIGH
}
