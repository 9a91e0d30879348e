package zzxx.bean;

public class CourseCollectionBean {
}
