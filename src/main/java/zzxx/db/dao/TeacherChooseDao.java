/*
 * Keeps the teacher's current level, grade and subject choice as one TeacherChooseGrade row in
 * LitePal. addTeacherChoose deletes the previous row and saves a new one; the query methods read
 * the first row and return "" when the table is empty, while getTeacherChoose returns the row
 * itself or null. The single instance is created lazily in getInstance under a class-level lock.
 */
package zzxx.db.dao;

import android.text.TextUtils;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

import zzxx.db.bean.TeacherChooseGrade;

/**
 * 老师选择后，本地数据库操作
 */
public class TeacherChooseDao {

    private static TeacherChooseDao teacherChooseDao;

    public static TeacherChooseDao getInstance(){
        if (teacherChooseDao==null){
            synchronized(TeacherChooseDao.class){
                if (teacherChooseDao==null){
                    teacherChooseDao=new TeacherChooseDao();
                }
            }
        }
        return teacherChooseDao;
    }

    /**
     * Removes every stored choice; the query methods then return "" and getTeacherChoose returns
     * null.
     */
    public void clear(){
        DataSupport.deleteAll(TeacherChooseGrade.class);
    }

    //查询
    public TeacherChooseGrade getTeacherChoose(){
        return LitePal.findFirst(TeacherChooseGrade.class);
    }


    /**
     * 保存老师的选择，替换已有的记录
     *
     * @param gradeName 选择的年级
     * @param subjectId 选择的科目
     */
    public void addTeacherChoose(String levelid,String gradeName, String subjectId,String grade,String subjectName) {
        // Only the first row found is deleted before the new one is saved, so replacement relies
        // on the table holding at most one row.
        TeacherChooseGrade previous=LitePal.findFirst(TeacherChooseGrade.class);
        if (previous!=null){
            previous.delete();
        }
        TeacherChooseGrade teacher = new TeacherChooseGrade();
        teacher.setLevelId(levelid);
        // The gradeName parameter goes into the grade field, which queryGradeId reads, and the
        // grade parameter goes into the gradeName field.
        teacher.setGrade(gradeName);
        teacher.setSubjectId(subjectId);
        teacher.setGradeName(grade);
        teacher.setSubjectName(subjectName);
        teacher.save();
    }

    /**
     * 返回levelId
     */
    public String queryLevelId() {
        // All rows are loaded but only the first is read; an empty table gives "".
        List<TeacherChooseGrade> teacherChooses = DataSupport.findAll(TeacherChooseGrade.class);
        if (teacherChooses.size() > 0) {
            return teacherChooses.get(0).getLevelId();
        } else {
            return "";
        }
    }

    /**
     * 返回GradeId
     */
    public String queryGradeId() {
        List<TeacherChooseGrade> teacherChooses = DataSupport.findAll(TeacherChooseGrade.class);
        if (teacherChooses.size() > 0) {
            return teacherChooses.get(0).getGrade();
        } else {
            return "";
        }
    }

    /**
     * 获取此刻选中的科目，默认值为""
     */
    public String querySubject() {
        List<TeacherChooseGrade> teacherChooses = DataSupport.findAll(TeacherChooseGrade.class);
        if (teacherChooses.size() > 0) {
            // TextUtils.isEmpty is true for both null and "", so a stored null subjectId is
            // returned as "" and callers never receive null.
            if (TextUtils.isEmpty(teacherChooses.get(0).getSubjectId())){
                return "";
            }else{
                return teacherChooses.get(0).getSubjectId();
            }
        } else {
            return "";
        }
    }
}
