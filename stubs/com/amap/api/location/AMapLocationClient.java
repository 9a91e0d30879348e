// Stand-in for AMap location's AMapLocationClient (com.amap.api.location, pre-5.6 API), which is not served.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

/**
 * Locating is a device job: startLocation reports, once and on the main thread, the newest last
 * known location of Android's LocationManager, or error code 12 when there is none or no
 * permission. The web page location helper does nothing here.
 */
public class AMapLocationClient {

    private static final int ERROR_NO_LOCATION = 12;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        handler.post(() -> {
            if (started && listener != null) {
                Location last = lastKnown();
                listener.onLocationChanged(last != null ? new AMapLocation(last) : new AMapLocation(ERROR_NO_LOCATION));
            }
        });
    }

    private Location lastKnown() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    public void startAssistantLocation(WebView webView) {
    }

    public void stopAssistantLocation() {
    }
}
