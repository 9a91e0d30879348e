package zzxx.bean;

public class MemberCheckBean {
}
