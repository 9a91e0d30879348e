/*
 * Binds to the catalogue view through BasePresenter and adds no requests of its own.
 */
package com.ixsalio.zzxx.mvp.presenter;

import com.ixsalio.http.mvp.BasePresenter;
import com.ixsalio.zzxx.mvp.contract.CatalogueFragmentContract;

public class CatalogueFragmentPresenter extends BasePresenter<CatalogueFragmentContract.View> implements CatalogueFragmentContract.Presenter {
}
