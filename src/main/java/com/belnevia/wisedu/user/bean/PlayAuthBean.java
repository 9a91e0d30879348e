/*
 * Wraps a zzxx.bean.PlayAuthBean under datas and exposes it through one getter.
 */
package com.belnevia.wisedu.user.bean;

public class PlayAuthBean {

    private zzxx.bean.PlayAuthBean datas;

    public zzxx.bean.PlayAuthBean getDatas() {
        return datas;
    }
}
