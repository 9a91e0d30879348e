package zzxx.bean;

public class UserTypeBean {
}
