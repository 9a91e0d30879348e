package zzxx.bean;

public class CourseItemPage {
}
