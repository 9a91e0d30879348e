// Stand-in for Baidu map's SearchResult (com.baidu.mapapi), which is not served.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    public ERRORNO error;
}
