package com.ixsalio.zzxx.mvp.contract;

import com.ixsalio.http.mvp.IBaseView;

/**
 * The courseware page shows the list handed to it, so it asks nothing of a presenter.
 */
public interface CatalogueFragmentContract {
    interface Presenter {
    }

    interface View extends IBaseView {
    }
}
