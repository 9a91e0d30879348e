package com.belnevia.wisedu.user.bean;

/**
 * 年级及其章节、小节，与错题筛选的同一结构
 */
public class FilterErrorExerciseBean extends zzxx.bean.FilterErrorExerciseBean {
}
