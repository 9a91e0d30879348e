/*
 * Deletes every ClassifyBean row through LitePal, reached through a lazily created singleton. The
 * class holds no other state and reads nothing.
 */
package zzxx.db.dao;

import org.litepal.LitePal;

import zzxx.db.bean.ClassifyBean;

/**
 * 订阅缓存数据
 */
public class ClassifyDao {

    private static volatile ClassifyDao classifyDao;

    public static ClassifyDao getInstence() {
        if (classifyDao == null) {
            synchronized (ClassifyDao.class) {
                if (classifyDao == null) {
                    classifyDao = new ClassifyDao();
                }
            }
        }
        return classifyDao;
    }

    public void clear() {
        LitePal.deleteAll(ClassifyBean.class);
    }
}
