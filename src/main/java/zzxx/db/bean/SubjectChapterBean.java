package zzxx.db.bean;

public class SubjectChapterBean {
}
