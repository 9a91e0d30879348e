package com.ixsalio.http;

/**
 * The current school's web address, id and code. WelcomeActivity and HomeActivity load them from
 * the cache at start; the school pickers set them when the user changes school.
 */
public class HttpUrl {
    public static String BASE_WEB_URL;
    public static int SCH_ID;
    public static String XXDM;
}
