package com.belnevia.wisedu.campus.activity.chooseSchool;

/**
 * A list entry sorted by the pinyin of its name; sortLetters is the index letter, or "#".
 */
public class SortModel<T> {
    public T data;
    public String name;
    public String pinyin;
    public String sortLetters;
    public boolean isSelect;
}
