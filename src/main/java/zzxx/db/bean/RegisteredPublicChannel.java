/*
 * LitePal-persisted row recording a previous channel, a current channel and an unRegister flag,
 * written and read back by SetChannelDao.
 */
package zzxx.db.bean;

import org.litepal.crud.LitePalSupport;

public class RegisteredPublicChannel extends LitePalSupport {
    private String lastChannel;
    private String nowChannel;
    /**
     * Boxed Boolean, so a row saved without setting it reads back as null rather than false.
     */
    private Boolean unRegister;

    public String getLastChannel() {
        return lastChannel;
    }

    public void setLastChannel(String lastChannel) {
        this.lastChannel = lastChannel;
    }

    public String getNowChannel() {
        return nowChannel;
    }

    public void setNowChannel(String nowChannel) {
        this.nowChannel = nowChannel;
    }

    public Boolean getUnRegister() {
        return unRegister;
    }

    public void setUnRegister(Boolean unRegister) {
        this.unRegister = unRegister;
    }
}
