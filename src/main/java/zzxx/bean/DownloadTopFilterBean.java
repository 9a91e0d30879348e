package zzxx.bean;

public class DownloadTopFilterBean {
}
