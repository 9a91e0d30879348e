package zzxx.db.bean;

public class TeacherChooseGrade {
}
