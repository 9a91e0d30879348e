// Stand-in for the Aliyun SDK's PrivateService (com.aliyun.private_service): the native key store for
// encrypted downloads can't be had here, and the stand-in downloader writes plain files, so there is
// nothing to load.
package com.aliyun.private_service;

import android.content.Context;

public class PrivateService {
    public static void initService(Context context, String encryptedFilePath) {
    }
}
