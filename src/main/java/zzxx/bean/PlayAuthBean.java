package zzxx.bean;

public class PlayAuthBean {
}
