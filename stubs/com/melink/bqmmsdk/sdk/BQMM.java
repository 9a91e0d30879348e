// Stand-in for the BQMM sticker SDK (com.melink.bqmmsdk.sdk.BQMM): the sticker store can't be had; setting it up does nothing.
package com.melink.bqmmsdk.sdk;

import android.content.Context;

public class BQMM {
    private static final BQMM instance = new BQMM();

    public static BQMM getInstance() {
        return instance;
    }

    public void initConfig(Context context, String appId, String appSecret) {
    }
}
