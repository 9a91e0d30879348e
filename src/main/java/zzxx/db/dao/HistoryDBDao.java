/*
 * Keeps each user's search terms as HistoryBean rows in LitePal, behind a lazy singleton. Adding a
 * term first deletes any equal term of the same user, so each term is stored once and the newest
 * save comes last. Querying reverses findAll's order to put that newest term first, and clearing
 * deletes exactly the rows a query returns.
 */
package zzxx.db.dao;

import android.text.TextUtils;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

import zzxx.db.bean.HistoryBean;

/**
 * 搜索历史记录，按用户保存，最近的在前
 */
public class HistoryDBDao {

    private static volatile HistoryDBDao historyDBDao;

    public static HistoryDBDao getInstence() {
        if (historyDBDao == null) {
            synchronized (HistoryDBDao.class) {
                if (historyDBDao == null) {
                    historyDBDao = new HistoryDBDao();
                }
            }
        }
        return historyDBDao;
    }

    /**
     * A repeated term moves to the front instead of being stored twice. Empty terms are skipped.
     */
    public void addSearchHistory(String history, String userId) {
        if (TextUtils.isEmpty(history)) {
            return;
        }
        // Scans the rows of all users. TextUtils.equals lets a null userId match rows that were
        // saved with a null userId.
        for (HistoryBean bean : LitePal.findAll(HistoryBean.class)) {
            if (TextUtils.equals(bean.getUserId(), userId) && history.equals(bean.getHistory())) {
                bean.delete();
            }
        }
        HistoryBean bean = new HistoryBean();
        bean.setHistory(history);
        bean.setUserId(userId);
        bean.save();
    }

    public List<HistoryBean> querySearchHistory(String userId) {
        List<HistoryBean> list = new ArrayList<>();
        for (HistoryBean bean : LitePal.findAll(HistoryBean.class)) {
            if (TextUtils.equals(bean.getUserId(), userId)) {
                // Inserting at index 0 reverses findAll's order: rows returned as a, b, c come
                // back as c, b, a.
                list.add(0, bean);
            }
        }
        return list;
    }

    /**
     * @return false when the database could not be cleared
     */
    public boolean clearSearchHistory(String userId) {
        try {
            for (HistoryBean bean : querySearchHistory(userId)) {
                bean.delete();
            }
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }
}
