/*
 * Records a refreshed location as longitude and latitude doubles under the keys lon and lat.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 刷新定位的经纬度
 */

public class RefreshLocationEventProperty implements ShenCeEventProperty {

    private double lon;
    private double lat;

    /**
     * Longitude comes first in the argument list, and passing the two in the wrong order would
     * silently swap the recorded values.
     */
    public RefreshLocationEventProperty(double lon, double lat) {
        this.lon = lon;
        this.lat = lat;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try{
            // org.json rejects NaN and infinite doubles with a JSONException; a bad lon also skips
            // lat, and the partly filled object is returned.
            jsonObject.put("lon", lon);
            jsonObject.put("lat", lat);
        }catch(JSONException e){
            if (LogUtil.DEBUG_MODE) {
                LogUtil.w(e.getMessage(), e);
            }
        }catch(Throwable e){

        }
        return jsonObject;
    }
}
