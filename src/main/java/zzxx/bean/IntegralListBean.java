package zzxx.bean;

public class IntegralListBean {
}
