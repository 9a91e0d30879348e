package zzxx.db.bean;

public class HistoryBean {
}
