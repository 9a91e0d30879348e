package zzxx.db.bean;

public class UserInfoDaoBean {
}
