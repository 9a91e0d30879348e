package zzxx.bean;

public class PersonalCharismaBean {
}
