/*
 * Pairs a tab title with the fragment shown in that tab, with the course id and name set
 * alongside. All fields are mutable and start as null until their setters run.
 */
package zzxx.bean;

import androidx.fragment.app.Fragment;

/**
 * One tab of the download screen: a course and its fragment.
 */
public class CourseDownloadPage {
    private String courseId;
    private String courseName;
    private String title;
    /**
     * Holds the fragment instance itself, so it stays referenced for as long as this page object
     * is kept.
     */
    private Fragment fragment;

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
