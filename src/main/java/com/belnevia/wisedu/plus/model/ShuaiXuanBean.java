/*
 * Holds two public lists of SubjectBean and GradeClassBean entries, each a small holder of ids and
 * a display name that is filled through its constructor.
 */
package com.belnevia.wisedu.plus.model;

import java.util.List;

/**
 * 错题筛选条件：科目与班级
 */
public class ShuaiXuanBean {

    public List<SubjectBean> subject;
    public List<GradeClassBean> gradeClass;

    public static class SubjectBean {

        private Integer id;
        private Integer levelId;
        private String subjectName;

        /**
         * Leaves levelId null; only id and subjectName are set here.
         */
        public SubjectBean(Integer id, String subjectName) {
            this.id = id;
            this.subjectName = subjectName;
        }

        public Integer getId() {
            return id;
        }

        public Integer getLevelId() {
            return levelId;
        }

        public String getSubjectName() {
            return subjectName;
        }
    }

    public static class GradeClassBean {

        public String classGradeName;
        /**
         * classId and gradeId are boxed and may be null; only classId has a getter, while
         * classGradeName is read directly.
         */
        private Integer classId;
        private Integer gradeId;

        public GradeClassBean(String classGradeName, Integer classId, Integer gradeId) {
            this.classGradeName = classGradeName;
            this.classId = classId;
            this.gradeId = gradeId;
        }

        public Integer getClassId() {
            return classId;
        }
    }
}
