/*
 * Wraps a single list of FilterErrorExerciseBean entries, read through getDatas.
 */
package com.belnevia.wisedu.user.bean;

import java.util.List;

/**
 * 笔记筛选：年级 > 章节 > 小节
 */
public class FilterData {

    private List<FilterErrorExerciseBean> datas;

    public List<FilterErrorExerciseBean> getDatas() {
        return datas;
    }
}
