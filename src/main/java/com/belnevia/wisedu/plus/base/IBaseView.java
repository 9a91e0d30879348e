/*
 * Lets presenters show a toast, a success message or a warning, each given as text or as a resId.
 */
package com.belnevia.wisedu.plus.base;

/**
 * MVP Module 基础View：提示与轻提示
 */
public interface IBaseView {
    void toast(String msg);

    void toast(int resId);

    void alertSuccess(String msg);

    void alertSuccess(int resId);

    void alertWarn(String msg);

    void alertWarn(int resId);
}
