/*
 * Describes one grade with its level id, its name and a list of subjects, and lets callers mark
 * the grade and each subject as selected through separate flags.
 */
package zzxx.bean;

import java.util.List;

public class GradeAndSubject {
    private String id;
    private String levelId;
    private String gradeName;
    /**
     * Only this flag and the subjects' own flags are writable, and setting it leaves every
     * subject's select value unchanged.
     */
    private boolean select;
    private List<SubjectClass> subjectList;

    public String getId() {
        return id;
    }

    public String getLevelId() {
        return levelId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<SubjectClass> getSubjectList() {
        return subjectList;
    }

    public static class SubjectClass {
        private String id;
        private String subjectName;
        /**
         * Starts false and changes only through setSelect.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
