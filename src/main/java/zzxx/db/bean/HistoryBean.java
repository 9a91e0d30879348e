/*
 * One LitePal row for each stored search term, tagged with the id of its user. HistoryDBDao
 * filters rows by userId and orders them by the position findAll returns.
 */
package zzxx.db.bean;

import org.litepal.crud.LitePalSupport;

/**
 * One search term of a user, saved by HistoryDBDao.
 */
public class HistoryBean extends LitePalSupport {
    private String history;
    private String userId;

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
