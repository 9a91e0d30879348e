/*
 * Mutable holder that pairs a tab's int id and title with its fragment. Each field has a getter
 * and setter and starts at 0 or null.
 */
package zzxx.bean;

import androidx.fragment.app.Fragment;

/**
 * One tab of a pager: its id, title and fragment.
 */
public class CourseItemPage {
    private int id;
    private String title;
    private Fragment fragment;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
