package zzxx.bean;

public class InviteLinkBean {
}
