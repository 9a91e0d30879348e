package zzxx.bean;

public class FreeVideoListBean {
}
