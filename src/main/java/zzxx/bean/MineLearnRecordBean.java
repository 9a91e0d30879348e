package zzxx.bean;

public class MineLearnRecordBean {
}
