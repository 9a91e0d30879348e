/*
 * Declares the two sides of the option picker: the view shows a fetched option list in the
 * RecyclerView it is given and reacts when an update succeeds, while the presenter loads options
 * by parent id and type and sends updates.
 */
package com.belnevia.wisedu.plus.ui.job.option;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.Option;

import java.util.List;

interface OptionContract {
    interface View extends IBaseView {
        void showOptions(RecyclerView rv, List<Option> regionList);

        void updateSuccess();
    }

    interface Presenter extends IBasePresenter<OptionContract.View> {
        void getOptions(RecyclerView rv, String pid, int type);

        void update(JsonObject jsonObject);
    }
}
