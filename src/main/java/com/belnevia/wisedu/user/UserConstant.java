/*
 * Holds a path constant built once, when the class loads, from the external storage root; it ends
 * with a separator, so file names can be appended directly.
 */
package com.belnevia.wisedu.user;

import android.os.Environment;

import java.io.File;

public class UserConstant {

    /**
     * 租户底部tab样式资源解压的目录
     */
    public static final String HOME_TAB_DIR = Environment.getExternalStorageDirectory().getPath() + File.separator
            + "wisedu" + File.separator + "tab" + File.separator;
}
