/*
 * Pairs the name picker's view, which shows a list of Name items, with a presenter that looks up
 * names matching a text for a school or major type.
 */
package com.belnevia.wisedu.plus.ui.job.name;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.Name;

import java.util.List;

interface NameContract {
	interface View extends IBaseView {
		void showNames(List<Name> nameList);
	}

	interface Presenter extends IBasePresenter<View> {
		void getNames(String name, int type);
	}
}
