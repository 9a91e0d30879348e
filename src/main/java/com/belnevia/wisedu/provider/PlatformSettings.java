/*
 * Constant URIs and column names for one content provider, covering a posters table and a
 * favorites table. Both column sets extend BaseColumns, so they also carry its _ID and _COUNT
 * columns plus the index_order column defined here. Favorites URIs come in two forms: a
 * notify=true form and a notify=false form.
 */
package com.belnevia.wisedu.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class PlatformSettings {

    public interface BaseLauncherColumns extends BaseColumns {
        
    	public static final String INDEX_ORDER = "index_order";
    }

    public static final class POSTERS implements BaseLauncherColumns {

    	/**
    	 * Base URI for the posters table; the poster columns below name its fields.
    	 */
    	public static final Uri CONTENT_URI = Uri.parse("content://com.ixsalio.cpdaily.dxb/posters");
        public static final String POSTER_ID = "poster_id";
        public static final String POSTER_IMAGE_URL = "poster_image_url";
        public static final String POSTER_URI = "poster_uri";
    }

    public static final class Favorites implements BaseLauncherColumns {

    	/**
    	 * The notify query parameter is part of the URI, so this constant and the next address the
    	 * same table and differ only in its value.
    	 */
    	public static final Uri CONTENT_URI = Uri.parse("content://com.ixsalio.cpdaily.dxb/favorites?notify=true");

        public static final Uri CONTENT_URI_NO_NOTIFICATION = Uri.parse("content://com.ixsalio.cpdaily.dxb/favorites?notify=false");

        /**
         * Builds a URI for one favorites row. For example, id "42" with notify false gives
         * ".../favorites/42?notify=false". The id is inserted without encoding.
         */
        public static Uri getContentUri(String id, boolean notify) {
            return Uri.parse("content://com.ixsalio.cpdaily.dxb/favorites/" + id + "?" +
                    "notify=" + notify);
        }
        
        /**
         * Holds the same value as the inherited constant, so both names resolve to the same
         * column.
         */
        public static final String INDEX_ORDER = "index_order";
        public static final String USE_COUNT = "useCount";
        public static final String VIERSION = "version";
        public static final String NAME = "name";
        public static final String ICON_URL = "iconUrl";
        public static final String OPEN_URL = "openUrl";
        public static final String DESC = "desc";
        public static final String APP_ID = "appId";
        public static final String APP_TYPE = "appType";
        public static final String APP_SIZE = "appSize";
        public static final String ASSCESS_MARK = "assessMark";
        public static final String INSTALL_URL = "installUrl";
        public static final String UNREAD_NUM = "num";
        
    }
}
