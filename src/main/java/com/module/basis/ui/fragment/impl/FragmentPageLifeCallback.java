/*
 * Observer told when a fragment resumes, pauses or is destroyed, receiving both the fragment and
 * its host activity.
 */
package com.module.basis.ui.fragment.impl;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Fragment 页面生命周期回调
 */
public interface FragmentPageLifeCallback {
    void onFragmentResume(FragmentActivity activity, Fragment fragment);

    void onFragmentPause(FragmentActivity activity, Fragment fragment);

    void onFragmentDestroy(FragmentActivity activity, Fragment fragment);
}
