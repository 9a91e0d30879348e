package zzxx.db.dao;

public class CheckGradeDao {
}
