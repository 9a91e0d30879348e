package zzxx.bean;

public class SearchBean {
}
