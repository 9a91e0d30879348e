/*
 * Holds the RTC login URL, built on the shared web base URL, and the two engine error codes that
 * raise the exit dialog.
 */
package com.belnevia.wisedu.todayschool.alilive.live;

import com.ixsalio.http.HttpUrl;

public class AliRtcConstants {

    public static final String GSLB_TEST = HttpUrl.BASE_WEB_URL + "live-web/ali/api/rtcLogin";

    public static final int SOPHON_RESULT_SIGNAL_HEARTBEAT_TIMEOUT = 16908812;
    public static final int SOPHON_SERVER_ERROR_POLLING = 33620229;

}
