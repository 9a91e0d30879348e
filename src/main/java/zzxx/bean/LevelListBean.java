package zzxx.bean;

public class LevelListBean {
}
