package com.ixsalio.zzxx;

import java.util.ArrayList;

import zzxx.db.bean.SearchTabContentBean;

/**
 * Values handed between the learning screens without an intent.
 */
public class GloableConstant {
    /** The last search's full result list, shown by the "all" tab. */
    public static ArrayList<SearchTabContentBean.AllBean> SEARCH_LIST;
}
