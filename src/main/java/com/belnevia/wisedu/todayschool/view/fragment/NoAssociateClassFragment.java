/*
 * Shown when the user has no linked class. Its single button opens the class editor in a container
 * activity, with isEdit false and hasNoClass true as intent extras, and then finishes the current
 * activity.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;

/**
 * 未关联班级信息
 */

public class NoAssociateClassFragment extends MvpFragment {
    @BindView(R.id.bt_add_class)
    Button btAddClass;
    Unbinder unbinder;

    public static NoAssociateClassFragment newInstance() {
        return new NoAssociateClassFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_no_assoicate_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.bt_add_class)
    public void onViewClicked() {
        // The editor starts before finish(), so once this activity is finished, going back from
        // the editor does not return to this screen.
        startActivity(ContainerActivity.getIntent(getNotNullActivity(), EditClassFragment.class)
                .putExtra("isEdit", false)
                .putExtra("hasNoClass", true));
        getNotNullActivity().finish();
    }


    @Override
    public void inject() {

    }
}
