// Stand-in for Banner 1.4's BannerConfig (com.youth.banner), which is not served.
package com.youth.banner;

public class BannerConfig {
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
}
