/*
 * Behaves as BaseMvpFragment under another name, with the same presenter bound.
 */
package com.ixsalio.http.base;

import com.ixsalio.http.mvp.IBasePresenter;

public abstract class BaseMvpFragment1<P extends IBasePresenter> extends BaseMvpFragment<P> {
}
