/*
 * Fills the introduction page in initView from a parcelable detail record stored under the
 * argument key data. getInstance sets no arguments, so the caller has to add them before the view
 * is created, or the fields keep the layout's own text.
 */
package com.ixsalio.zzxx.fragment;

import android.view.View;
import android.widget.TextView;

import com.ixsalio.http.base.BaseFragment;
import com.ixsalio.zzxx.R;

import zzxx.bean.VideoDetailBean;

/**
 * The course detail's "简介" page: title, learners and whether it is free, from the "data" argument.
 */
public class DetailFragment extends BaseFragment {

    public static DetailFragment getInstance() {
        return new DetailFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_introduce;
    }

    @Override
    protected void initView(View view) {
        // Missing arguments or no record under data leave the three fields untouched instead of
        // failing.
        VideoDetailBean.DetailBean bean = getArguments() == null ? null : getArguments().getParcelable("data");
        if (bean == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.tv_introduce_title)).setText(bean.getVideoTitle());
        ((TextView) view.findViewById(R.id.tv_introduce_count)).setText("共" + bean.getClickCount() + "人学过");
        ((TextView) view.findViewById(R.id.tv_introduce_free)).setText(bean.isFree() ? "免费" : "会员");
    }
}
