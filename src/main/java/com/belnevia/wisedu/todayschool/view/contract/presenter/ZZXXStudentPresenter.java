/*
 * Supplies the student home screen. It builds the list of course tab pages, fetches user info and
 * the level list through MainPageApi, and reads the chosen grade from the local CheckGradeDao.
 * Every network call goes through makeRequest, which runs the request on the io scheduler,
 * delivers the result on the main thread and records the subscription in one shared
 * CompositeDisposable. onDestory disposes that container, which stops pending results from
 * reaching the view. getClassifyData is the only synchronous method and makes no network call.
 */
package com.belnevia.wisedu.todayschool.view.contract.presenter;

import android.text.TextUtils;

import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.todayschool.view.contract.contract.ZZXXStudentContract;
import com.ixsalio.http.base.BaseObserver;
import com.ixsalio.http.base.BaseResponse;
import com.ixsalio.http.rxjava.RetrofitClient;
import com.ixsalio.zzxx.fragment.CourseCommonFragment;
import com.ixsalio.zzxx.fragment.CourseHomePageFragment;
import com.ixsalio.zzxx.request.api.MainPageApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import zzxx.bean.CourseItemPage;
import zzxx.bean.LevelListBean;
import zzxx.bean.TopTabBean;
import zzxx.bean.UserInfoBean1;
import zzxx.db.dao.CheckGradeDao;

public class ZZXXStudentPresenter extends BasePresenter<ZZXXStudentContract.View> implements ZZXXStudentContract.Presenter {

    /**
     * Created once in the constructor from the shared RetrofitClient's Retrofit instance, then
     * reused by every request.
     */
    private final MainPageApi homePageApi;
    /**
     * Stays null until the first request; makeRequest creates it and onDestory disposes it, but it
     * is never set back to null.
     */
    private CompositeDisposable composite;

    public ZZXXStudentPresenter(ZZXXStudentContract.View mBaseView) {
        this.mBaseView = mBaseView;
        homePageApi = RetrofitClient.getInstance().getRetrofit().create(MainPageApi.class);
    }

    @Override
    public void getTopTabs(int id, int gradeId, String subjectId) {

        // -1 is replaced by 1 before both the home fragment and the tab request use it. For
        // example, getTopTabs(-1, g, "3") asks for the tabs of id 1.
        if (id == -1) {
            id = 1;
        }
        // The recommend page, with id 0, is added first. Whenever the request succeeds, it is
        // therefore always the first tab, even if the server sends no usable tabs.
        final List<CourseItemPage> mPages = new ArrayList<>();
        CourseHomePageFragment homePageFragment = CourseHomePageFragment.getInstance(id);
        CourseItemPage homePage = new CourseItemPage();
        homePage.setFragment(homePageFragment);
        homePage.setTitle("推荐");
        homePage.setId(0);
        mPages.add(homePage);
        makeRequest(homePageApi.getTopTabs(id, subjectId), new BaseObserver<List<TopTabBean>>() {

            @Override
            protected void onSuccess(List<TopTabBean> tabBeans) {
                for (TopTabBean tabBean : tabBeans) {
                    // 过滤数据
                    if (TextUtils.isEmpty(tabBean.getSubjectName())) {
                        continue;
                    }
                    // Id 0 already belongs to the recommend page built above, so a server tab with
                    // id 0 is skipped. For example, tabs {0,"A"}, {5,""} and {7,"Math"} produce
                    // the pages recommend(0) and Math(7).
                    if (tabBean.getId() == 0) {
                        continue;
                    }
                    CourseItemPage itemPage = new CourseItemPage();
                    itemPage.setFragment(CourseCommonFragment.getInstance(tabBean.getId()));
                    itemPage.setTitle(tabBean.getSubjectName());
                    itemPage.setId(tabBean.getId());
                    mPages.add(itemPage);
                }

                // 获取到数据
                mBaseView.onTopTabData(mPages);
            }
        });
    }

    @Override
    public void onDestory() {
        if (null != composite){
            composite.dispose();
        }
    }

    @Override
    public void getUserInfo() {
        makeRequest(homePageApi.getUserInfo(), new BaseObserver<UserInfoBean1>() {
            @Override
            protected void onSuccess(UserInfoBean1 userInfo) {
                mBaseView.onUserInfo(userInfo);
            }
        });
    }

    @Override
    public void getLeveListNoLevelID(boolean isMember) {
        makeRequest(homePageApi.getLevelListNoMember(isMember), new BaseObserver<List<LevelListBean>>() {
            @Override
            protected void onSuccess(List<LevelListBean> levelListBean) {
                mBaseView.onLevelListByNoLevelID(levelListBean);
            }
        });
    }

    @Override
    public void getClassifyData() {
        // When no grade is stored yet, a guest choice of grade P1 is saved and used instead.
        String gradeId = CheckGradeDao.getInstance().queryGradeId();
        if (TextUtils.isEmpty(gradeId)) {
            // 游客模式
            CheckGradeDao.getInstance().addGuestChooseGrade(1, "小学", "P1", "一年级", false);
            gradeId = "P1";
        }
        // The level id is read after the possible guest insert, so on first use it comes from the
        // record just saved.
        int levelId = CheckGradeDao.getInstance().queryleveId();
        mBaseView.onClassifyData(levelId, gradeId);
    }

    /**
     * Creates the container on first use, so every request made afterwards shares one container.
     */
    private <T> void makeRequest(Observable<BaseResponse<T>> observable, BaseObserver<T> observer) {
        if (null == composite) {
            composite = new CompositeDisposable();
        }
        // The subscribeOn nearest the source wins, so the request itself runs on io. observeOn
        // then delivers onSuccess on the main thread, where the view callbacks can touch the UI.
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
        // RxJava's CompositeDisposable disposes anything added after it has itself been disposed.
        // A request started after onDestory is therefore cancelled at once.
        composite.add(disposable);
    }
}
