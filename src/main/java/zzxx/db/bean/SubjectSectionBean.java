package zzxx.db.bean;

public class SubjectSectionBean {
}
