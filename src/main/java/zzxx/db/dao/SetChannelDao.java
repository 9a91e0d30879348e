/*
 * Stores and reads one channel record in the local LitePal database, using a single lazily created
 * SetChannelDao instance. saveChannel replaces the table contents with one new
 * RegisteredPublicChannel row, and findChannel returns the first row, or null when nothing has
 * been saved.
 */
package zzxx.db.dao;

import org.litepal.LitePal;

import zzxx.db.bean.RegisteredPublicChannel;

//判断通道号是否已经注册公告栏
public class SetChannelDao {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static SetChannelDao singleton;

    private SetChannelDao(){}

    public static SetChannelDao getInstance() {
        if (singleton == null) {
            synchronized (SetChannelDao.class) {
                if (singleton == null) {
                    singleton = new SetChannelDao();
                }
            }
        }
        return singleton;
    }

    public RegisteredPublicChannel findChannel(){
        return LitePal.findFirst(RegisteredPublicChannel.class);
    }

    public void saveChannel(String channel,String nowChannel,boolean unRegister){
        // Every existing row is deleted first, so after a save the table holds only the new record
        // and findChannel's findFirst returns it.
        LitePal.deleteAll(RegisteredPublicChannel.class);
        RegisteredPublicChannel channelBean=new RegisteredPublicChannel();
        channelBean.setLastChannel(channel);
        channelBean.setNowChannel(nowChannel);
        channelBean.setUnRegister(unRegister);
        channelBean.save();
    }
}
