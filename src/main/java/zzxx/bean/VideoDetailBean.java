package zzxx.bean;

public class VideoDetailBean {
}
