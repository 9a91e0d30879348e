package zzxx.bean;

public class GradeRankBean {
}
