package zzxx.bean;

public class PopularMutiItem {
}
