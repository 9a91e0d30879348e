/*
 * An empty presenter for login that reuses the login activity contract and declares no members of
 * its own.
 */
package com.belnevia.wisedu.todayschool.view.contract.presenter;

import com.belnevia.wisedu.todayschool.view.contract.contract.LoginActicityContract;
import com.ixsalio.http.mvp.BasePresenter;

public class LoginFragmentPresenter extends BasePresenter<LoginActicityContract.View>  implements LoginActicityContract.Presenter {

}
