package zzxx.bean;

public class TopTabBean {
}
