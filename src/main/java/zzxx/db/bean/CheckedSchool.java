package zzxx.db.bean;

public class CheckedSchool {
}
