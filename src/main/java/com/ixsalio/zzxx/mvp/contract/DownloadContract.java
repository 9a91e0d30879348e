package com.ixsalio.zzxx.mvp.contract;

import com.ixsalio.http.mvp.IBaseView;

/**
 * The download screen reads its courses from the local download database, not from a presenter.
 */
public interface DownloadContract {
    interface Presenter {
    }

    interface View extends IBaseView {
    }
}
