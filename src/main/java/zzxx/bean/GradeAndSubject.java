package zzxx.bean;

public class GradeAndSubject {
}
