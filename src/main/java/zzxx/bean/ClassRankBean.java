package zzxx.bean;

public class ClassRankBean {
}
