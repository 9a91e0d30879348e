/*
 * Fragment that only gives its layout, fragment_pianren, to the base class and adds no behaviour
 * or injection.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;

/**
 * @Description: 偏人的
 */
public class PianRenDeFragment extends MvpFragment {

  public static PianRenDeFragment newInstance() {
    return new PianRenDeFragment();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_pianren;
  }

  @Override
  public void inject() {

  }
}
