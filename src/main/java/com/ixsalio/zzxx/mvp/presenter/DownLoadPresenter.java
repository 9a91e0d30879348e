/*
 * Binds to the download view through BasePresenter with no requests of its own.
 */
package com.ixsalio.zzxx.mvp.presenter;

import com.ixsalio.http.mvp.BasePresenter;
import com.ixsalio.zzxx.mvp.contract.DownloadContract;

public class DownLoadPresenter extends BasePresenter<DownloadContract.View> implements DownloadContract.Presenter {
}
