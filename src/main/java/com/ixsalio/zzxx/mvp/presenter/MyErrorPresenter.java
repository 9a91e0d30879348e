/*
 * Builds the tab pages shown by the MyError view from two server lists: all subject tabs, and the
 * tabs of a course collection. For each TopTabBean in the reply, one CourseItemPage is made
 * holding a FragmentInMyError for that tab's id, the subject name as title when present, and the
 * id. The finished list goes to the view. When a request fails, the view receives null instead of
 * a list, and this happens before the base observer's own error handling runs.
 */
package com.ixsalio.zzxx.mvp.presenter;

import com.ixsalio.http.base.BaseObserver;
import com.ixsalio.http.mvp.BasePresenter;
import com.ixsalio.zzxx.activity.MyErrorActivity;
import com.ixsalio.zzxx.fragment.FragmentInMyError;
import com.ixsalio.zzxx.mvp.contract.MyErrorContract;
import com.ixsalio.zzxx.request.api.MinePageApi;

import java.util.ArrayList;
import java.util.List;

import zzxx.bean.CourseItemPage;
import zzxx.bean.TopTabBean;

public class MyErrorPresenter extends BasePresenter<MyErrorContract.View> implements MyErrorContract.Presenter {

    private final MinePageApi minePageApi;
    private MyErrorActivity myErrorActivity;

    public MyErrorPresenter(MyErrorActivity myErrorActivity) {
        this.myErrorActivity = myErrorActivity;
        minePageApi = create(MinePageApi.class);
    }

    @Override
    public void getAllTopTabs(int flag, String courseName) {
        makeRequest(minePageApi.getTopTabs(flag, courseName), new BaseObserver<List<TopTabBean>>() {
            @Override
            protected void onSuccess(List<TopTabBean> topTabBeans) {
                List<CourseItemPage> lessons = new ArrayList<>();
                for (TopTabBean bean : topTabBeans) {
                    CourseItemPage lesson = new CourseItemPage();
                    // The second argument 0 marks pages built from the all-tabs list;
                    // getCollectTopTabs passes 1 for the same fragment type. For a reply with ids
                    // 5 and 7, this yields two pages whose fragments are made with (5, 0) and (7,
                    // 0), in reply order.
                    lesson.setFragment(FragmentInMyError.getInstance(bean.getId(), 0));
                    // When subjectName is null, the title is left unset rather than given a
                    // default.
                    if (bean.getSubjectName() != null) {
                        lesson.setTitle(bean.getSubjectName());
                    }
                    lesson.setId(bean.getId());
                    lessons.add(lesson);


                }
                getView().onAllTopTabData(lessons);
            }

            @Override
            public void onError(Throwable e) {
                getView().onAllTopTabData(null);
                super.onError(e);
            }
        });
    }

    @Override
    public void getCollectTopTabs(int userId, String orderType, Integer courseTypeIdByIncident) {
        makeRequest(minePageApi.getCourseCollectionTabTops(userId, orderType, courseTypeIdByIncident), new BaseObserver<List<TopTabBean>>() {
            @Override
            protected void onSuccess(List<TopTabBean> topTabBeans) {
                List<CourseItemPage> lessons = new ArrayList<>();
                for (TopTabBean bean : topTabBeans) {
                    CourseItemPage lesson = new CourseItemPage();
                    lesson.setFragment(FragmentInMyError.getInstance(bean.getId(), 1));
                    if (bean.getSubjectName() != null) {
                        lesson.setTitle(bean.getSubjectName());
                    }
                    lesson.setId(bean.getId());
                    lessons.add(lesson);


                }
                getView().onCollectTopTabData(lessons);
            }

            @Override
            public void onError(Throwable e) {
                // Null, not an empty list, tells the view that this request failed.
                getView().onCollectTopTabData(null);
                super.onError(e);
            }
        });
    }

}
