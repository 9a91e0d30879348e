package zzxx.bean;

public class SubjectCourseCollectionBean {
}
