package zzxx.bean;

public class BrannerBean {
}
