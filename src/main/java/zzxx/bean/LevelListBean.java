/*
 * Describes one level with an int id and a name, plus its grades, each with a string id, a name
 * and a flag.
 */
package zzxx.bean;

import java.util.List;

public class LevelListBean {
    private int id;
    private String levelName;
    private List<GradeListBean> gradeList;

    public int getId() {
        return id;
    }

    public String getLevelName() {
        return levelName;
    }

    public List<GradeListBean> getGradeList() {
        return gradeList;
    }

    public static class GradeListBean {
        /**
         * Unlike the level's int id, a grade's id is a String.
         */
        private String id;
        private String gradeName;
        private String gradeFlag;

        public String getId() {
            return id;
        }

        public String getGradeName() {
            return gradeName;
        }

        public String getGradeFlag() {
            return gradeFlag;
        }
    }
}
