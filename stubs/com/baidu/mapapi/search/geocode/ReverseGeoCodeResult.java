// Stand-in for Baidu map's ReverseGeoCodeResult (com.baidu.mapapi), which is not served.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
