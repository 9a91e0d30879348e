package zzxx.bean;

public class CommentBean {
}
