// Stand-in for the NetEase document (DM) SDK: DocumentManager. The document server can't be had: it lists the
// documents given to it (add) and answers a query for another id with 404.
package com.netease.nimlib.sdk.document;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.document.model.DMData;

import java.util.HashMap;
import java.util.Map;

public class DocumentManager {
    private static final DocumentManager instance = new DocumentManager();

    private final Map<String, DMData> documents = new HashMap<>();

    public static DocumentManager getInstance() {
        return instance;
    }

    public void add(DMData data) {
        documents.put(data.getDocId(), data);
    }

    public void querySingleDocumentData(String docId, RequestCallback<DMData> callback) {
        DMData data = documents.get(docId);
        if (data == null) {
            callback.onFailed(404);
        } else {
            callback.onSuccess(data);
        }
    }
}
