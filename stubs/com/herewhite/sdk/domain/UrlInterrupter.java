// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk.domain.UrlInterrupter).
package com.herewhite.sdk.domain;

public interface UrlInterrupter {
    String urlInterrupter(String sourceUrl);
}
