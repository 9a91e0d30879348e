package zzxx.bean;

public class UserInfoBean {
}
