/*
 * Package-private contract for the note list. The presenter loads Imprints by a time value and
 * deletes a note by request parameters; the View gets the list, or the position it was given for
 * the deletion.
 */
package com.belnevia.wisedu.plus.ui.expand.expandsticker.list;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.Imprint;
import java.util.List;
import java.util.Map;

interface ExpandSickerContract {

    interface View extends IBaseView {
        void showFissionList(List<Imprint> lists);
        void showDelTie(int position);
    }

    interface Presenter extends IBasePresenter<View> {
        void getFissionListNote(long timeValue);
        void delExpandTie(int position, Map<String, String> httpParams);
    }
}
