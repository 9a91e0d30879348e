package zzxx.bean;

public class LearnRecordBean {
}
