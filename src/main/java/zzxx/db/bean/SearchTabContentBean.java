package zzxx.db.bean;

public class SearchTabContentBean {
}
