package zzxx.bean;

public class RecommendBean {
}
