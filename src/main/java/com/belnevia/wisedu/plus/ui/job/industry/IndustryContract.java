/*
 * Connects the industry picker's view and presenter. The presenter loads the industries under a
 * parent id and hands them back to the view along with the RecyclerView they were requested for.
 */
package com.belnevia.wisedu.plus.ui.job.industry;

import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.Industry;

import java.util.List;

interface IndustryContract {
    interface View extends IBaseView {
        void showIndustries(RecyclerView rv, List<Industry> regionList);
    }

    interface Presenter extends IBasePresenter<View> {
        void getIndustries(RecyclerView rv, String pid);
    }
}
