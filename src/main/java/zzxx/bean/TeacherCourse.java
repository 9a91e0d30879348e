package zzxx.bean;

public class TeacherCourse {
}
