package zzxx.bean;

public class ErrorProblemBean {
}
