package zzxx.bean;

public class IntegralListDataBean {
}
