package zzxx.bean;

public class LoginBean {
}
