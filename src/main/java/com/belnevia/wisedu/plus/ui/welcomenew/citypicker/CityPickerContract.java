/*
 * MVP contract for the city picker: getCity asks for regions, and the view receives them as
 * letter-sorted models together with a set of sort strings.
 */
package com.belnevia.wisedu.plus.ui.welcomenew.citypicker;

import com.belnevia.wisedu.campus.activity.chooseSchool.SortModel;
import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.Region;

import java.util.List;
import java.util.Set;

interface CityPickerContract {
    interface View extends IBaseView {

        void showCityList(List<SortModel<Region>> list, Set<String> sortTextSet);
    }

    interface Presenter extends IBasePresenter<View> {

        void getCity();
    }
}
