/*
 * An empty presenter that ties the login activity contract to the http library's BasePresenter,
 * with no members of its own.
 */
package com.belnevia.wisedu.todayschool.view.contract.presenter;

import com.belnevia.wisedu.todayschool.view.contract.contract.LoginActicityContract;
import com.ixsalio.http.mvp.BasePresenter;

public class LoginActivityPresenter extends BasePresenter<LoginActicityContract.View>implements LoginActicityContract.Presenter {


}
