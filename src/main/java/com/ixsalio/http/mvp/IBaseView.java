/*
 * Views driven by a presenter must be able to show and hide a loading indicator.
 */
package com.ixsalio.http.mvp;

public interface IBaseView {
    void showLoading();

    void hideLoading();
}
