package com.belnevia.wisedu.utils;

/**
 * The id of an app in the user's favourites, as cached under "app_favor_id".
 */
public class FavApp {
    public String appId;
}
