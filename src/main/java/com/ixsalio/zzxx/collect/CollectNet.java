/*
 * Wraps the collection-page requests of MainPageApi behind one shared instance. Each public method
 * builds an Observable, pairs it with a BaseObserver and hands both to makeRequest, whose result
 * reaches the caller's Data callback on the main thread. Several methods read the signed-in user's
 * id and chosen level from the local DAOs at call time. The last tab list and course list received
 * are kept in fields, which later responses overwrite.
 */
package com.ixsalio.zzxx.collect;

import com.ixsalio.http.base.BaseObserver;
import com.ixsalio.http.base.BaseResponse;
import com.ixsalio.http.rxjava.RetrofitClient;
import com.ixsalio.zzxx.collect.bean.AllClassBean;
import com.ixsalio.zzxx.collect.bean.ClassRecordByTeacherBean;
import com.ixsalio.zzxx.request.api.MainPageApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import zzxx.bean.FilterErrorExerciseBean;
import zzxx.bean.LoginBean;
import zzxx.bean.SubjectCourseCollectionBean;
import zzxx.bean.TopTabBean;
import zzxx.db.dao.CheckGradeDao;
import zzxx.db.dao.UserInfoDao;

public class CollectNet {
    /**
     * Results arrive through an untyped generic success, so each caller casts bean to the type its
     * request returns. Error gets the throwable's message for the tab request and an empty string
     * for every other request.
     */
    public interface Data {
        <T> void success(T bean);

        void Error(String message);
    }

    private CompositeDisposable composite;

    private static CollectNet instence;
    /**
     * Hold the last successful tab list and course list; each is replaced, not merged, by the next
     * response.
     */
    List<TopTabBean> topTabBeans = new ArrayList<>();
    List<SubjectCourseCollectionBean.ListBean> listBeans = new ArrayList<>();

    /**
     * Double-checked creation of the shared instance; every call after the first returns the same
     * object, and so the same fields and composite.
     */
    public static CollectNet getInstance() {
        if (instence == null)
            synchronized (CollectNet.class) {
                if (instence == null)
                    instence = new CollectNet();
            }
        return instence;
    }

    public CollectNet() {
    }

    /**
     * Made for each request from RetrofitClient's current Retrofit, which follows the chosen
     * school's address, so requests made after a change of school go to the new school.
     */
    private MainPageApi homePageApi() {
        return RetrofitClient.getInstance().getRetrofit().create(MainPageApi.class);
    }

    /*收藏页头部标签*/
    public void getCourseCollectionTabTops(Integer levelId, String userId, final Data data) {
        // Unlike the methods below, levelId and userId come from the caller instead of the DAOs.
        Observable observable = homePageApi().getCourseCollectionTabTops(levelId, userId, 0);
        makeRequest(observable, new BaseObserver<List<TopTabBean>>() {
            @Override
            protected void onSuccess(List<TopTabBean> bean) {
                // The list is cached before the callback runs, so a caller reading topTabBeans
                // inside success sees the new value.
                topTabBeans = bean;
                data.success(bean);
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs the BaseObserver's own error handling before the caller is
                // told.
                super.onError(e);
                data.Error(e.getMessage());

            }
        });

    }

    /*筛选收藏课程*/
    public void getCourseSubjectCollect(int subjectId, String key, Integer pageIndex, Integer pageSize, Data data) {
        // The user and level are read when the method is called, so a change of user or grade
        // between calls changes the request.
        String userId = UserInfoDao.getInstence().getCurrentUserInfo().getUserId();
        int levelId = CheckGradeDao.getInstance().queryleveId();
        Observable observable = homePageApi().getCourseSubjectCollect(0, userId, subjectId, levelId, key, pageIndex, pageSize);
        makeRequest(observable, new BaseObserver<SubjectCourseCollectionBean>() {
            @Override
            protected void onSuccess(SubjectCourseCollectionBean o) {
                // Only the list inside the response is kept and passed on, so success receives a
                // List of ListBean, not the whole bean.
                listBeans=o.getList();
                data.success(listBeans);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                data.Error("");
            }
        });
    }

    /*删除收藏课程*/
    public void getdeleteCourseCollection(String favId, Data data) {
        String userId = UserInfoDao.getInstence().getCurrentUserInfo().getUserId();
        int levelId = CheckGradeDao.getInstance().queryleveId();
        // Only favId is sent; success hands back the response parsed as a LoginBean.
        Observable observable = homePageApi().getdeleteCourseCollection(favId);
        makeRequest(observable, new BaseObserver<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean o) {
                data.success(o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                data.Error("");
            }
        });
    }

    /*刷新收藏课程*/
    public void getCourseSubjectCollect_(int subjectId, Data data) {
        String userId = UserInfoDao.getInstence().getCurrentUserInfo().getUserId();
        int levelId = CheckGradeDao.getInstance().queryleveId();
        // Same endpoint as getCourseSubjectCollect, with null for key, page index and page size,
        // so the subject's collection is reloaded without a search key or paging.
        Observable observable = homePageApi().getCourseSubjectCollect(0, userId, subjectId, levelId, null, null, null);
        makeRequest(observable, new BaseObserver<SubjectCourseCollectionBean>() {
            @Override
            protected void onSuccess(SubjectCourseCollectionBean bean) {
                listBeans = bean.getList();
                data.success(listBeans);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                data.Error("");
            }
        });
    }


    /*获取筛选栏*/
    public void getFilterCollection(int subjectId, Data data) {
        String userId = UserInfoDao.getInstence().getCurrentUserInfo().getUserId();
        int levelId = CheckGradeDao.getInstance().queryleveId();
        // Sends the subject, current user and level with null in the third slot; the list of
        // FilterErrorExerciseBean goes to success unchanged.
        Observable observable = homePageApi().getFilterCollection(subjectId, userId, null, levelId, 0);
        makeRequest(observable, new BaseObserver<List<FilterErrorExerciseBean>>() {
            @Override
            protected void onSuccess(List<FilterErrorExerciseBean> o) {
                data.success(o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                data.Error("");
            }
        });
    }

    /*获取全部班级信息*/
    public void getAllClass(Data data) {
        // Takes no user or level; the full class list goes straight to success.
        Observable observable = homePageApi().getAllClass();
        makeRequest(observable, new BaseObserver<List<AllClassBean>>() {
            @Override
            protected void onSuccess(List<AllClassBean> o) {
                data.success(o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                data.Error("");
            }
        });
    }

    /*获取教师的班级记录*/
    public void getClassRecordByTeacher(String userId, Integer subjectId, String collectType, Data data) {
        // All three filters are passed through exactly as the caller gave them.
        Observable observable = homePageApi().getClassRecordByTeacher(userId, subjectId, collectType);
        makeRequest(observable, new BaseObserver<ClassRecordByTeacherBean>() {
            @Override
            protected void onSuccess(ClassRecordByTeacherBean o) {
                data.success(o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                data.Error("");
            }
        });
    }

    public void test(int value, Data data) {
        // Sends value and passes whatever the server returns, typed as Object, to success.
        Observable observable = homePageApi().test(value);
        makeRequest(observable, new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object o) {
                data.success(o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                data.Error("");
            }
        });
    }


    /**
     * The composite is created on first use and holds each subscription this instance makes until
     * its request ends or is disposed. The first subscribeOn(io) decides where the request runs.
     * observeOn(mainThread) delivers results where callbacks may touch views.
     */
    private <T> void makeRequest(Observable<BaseResponse<T>> T, BaseObserver<T> baseObserver) {
        // Created lazily on the first request and then reused for the life of the shared instance.
        if (composite == null) {
            composite = new CompositeDisposable();
        }
        // subscribeWith returns the observer itself, which is what the composite holds and what
        // doFinally later deletes.
        composite.add(
                T.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(new Action() {
                            @Override
                            public void run() throws Exception {
                                // delete takes the finished observer out of the composite without
                                // disposing it, so completed requests do not pile up in it.
                                composite.delete(baseObserver);
                            }
                        })
                        .subscribeWith(baseObserver)
        );
    }
}
