package zzxx.bean;

public class ListGradeListBean {
}
