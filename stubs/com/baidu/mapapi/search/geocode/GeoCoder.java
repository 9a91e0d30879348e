// Stand-in for Baidu map's GeoCoder (com.baidu.mapapi), which is not served.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Geocoding is the map server's job, which is not here: every lookup answers, on the main thread,
 * with RESULT_NOT_FOUND and no location.
 */
public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        handler.post(() -> {
            if (listener != null) {
                listener.onGetGeoCodeResult(new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, option.address, null));
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
