package zzxx.db.bean;

public class LenovoSearchBean {
}
