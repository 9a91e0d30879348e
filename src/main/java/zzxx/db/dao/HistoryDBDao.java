package zzxx.db.dao;

public class HistoryDBDao {
}
