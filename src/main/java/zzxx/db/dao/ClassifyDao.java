package zzxx.db.dao;

public class ClassifyDao {
}
