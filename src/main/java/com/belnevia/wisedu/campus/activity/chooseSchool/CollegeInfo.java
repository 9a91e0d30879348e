package com.belnevia.wisedu.campus.activity.chooseSchool;

/**
 * Answer bean of its request; no caller reads its fields yet.
 */
public class CollegeInfo {
}
