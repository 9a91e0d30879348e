package zzxx.db.dao;

public class CheckIdSchoolDao {
}
