package zzxx.db.bean;

public class SubjectHomeBean {
}
