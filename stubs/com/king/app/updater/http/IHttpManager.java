// Stand-in for AppUpdater's IHttpManager (com.king.app.updater), which is not served.
package com.king.app.updater.http;

import java.io.File;
import java.io.IOException;

public interface IHttpManager {
    /** Downloads the url into the file, on the calling thread. */
    void download(String url, File file) throws IOException;
}
