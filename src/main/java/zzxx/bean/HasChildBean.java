package zzxx.bean;

public class HasChildBean {
}
