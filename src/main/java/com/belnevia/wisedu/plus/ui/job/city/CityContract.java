/*
 * City-selection contract: the presenter's getCities takes a RecyclerView and region code, and the
 * view's showCities receives a RecyclerView with a Region list.
 */
package com.belnevia.wisedu.plus.ui.job.city;

import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.Region;

import java.util.List;

interface CityContract {
    interface View extends IBaseView {
        void showCities(RecyclerView recyclerView, List<Region> jobCities);
    }

    interface Presenter extends IBasePresenter<View> {
        void getCities(RecyclerView recyclerView, String regionCode);
    }
}
