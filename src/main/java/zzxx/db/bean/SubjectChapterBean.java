/*
 * Holds a list of SubjectSectionBean videos, null until filled from outside.
 */
package zzxx.db.bean;

import java.util.List;

public class SubjectChapterBean {
    private List<SubjectSectionBean> videoModelList;

    public List<SubjectSectionBean> getVideoModelList() {
        return videoModelList;
    }
}
