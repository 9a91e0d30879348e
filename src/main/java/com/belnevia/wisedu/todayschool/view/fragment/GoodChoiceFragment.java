/*
 * Hosts a screen whose content is a GoodChoiceHolder, created in getContentHolder and used by
 * every other method here. setUserId and jumpTitleLocation call the holder without a null check,
 * so getContentHolder must have run first. onDestroy, onBackPressed and refresh skip the call or
 * fall back when the holder is null.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import com.module.basis.ui.fragment.impl.BaseHolderFragment;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.belnevia.wisedu.todayschool.holder.GoodChoiceHolder;

public class GoodChoiceFragment extends BaseHolderFragment {

    private GoodChoiceHolder goodChoiceHolder;

    public static GoodChoiceFragment newInstance() {
        return new GoodChoiceFragment();
    }

    @Override
    protected BaseHolder getContentHolder(){
        goodChoiceHolder = new GoodChoiceHolder(getPageActivity());
        return goodChoiceHolder;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setUserId(String userId){
        goodChoiceHolder.getRecommendInfoWithUserId(userId);
    }

    public  void jumpTitleLocation(String title){
        goodChoiceHolder.jumpTitileLocation(title);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != goodChoiceHolder) {
            goodChoiceHolder.onDestroy();
        }
    }

    @Override
    public boolean onBackPressed() {
        // While the holder exists, its result alone decides whether the back press is handled;
        // super is used only when there is no holder.
        if (null != goodChoiceHolder) {
            return goodChoiceHolder.onBackPressed();
        }
        return super.onBackPressed();
    }

    public void refresh(){
        if (null != goodChoiceHolder) {
            goodChoiceHolder.refresh();
        }
    }
}
