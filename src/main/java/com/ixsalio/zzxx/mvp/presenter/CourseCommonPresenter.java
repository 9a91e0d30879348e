/*
 * Loads a subject's home data, a chapter's videos or a section's videos through MainPageApi and
 * hands each unwrapped result to the matching view callback. Every request goes through the base
 * class's makeRequest with a BaseObserver bound to the owning fragment. Only onSuccess is
 * overridden, so failures are left to BaseObserver.
 */
package com.ixsalio.zzxx.mvp.presenter;

import com.ixsalio.http.base.BaseObserver;
import com.ixsalio.http.mvp.BasePresenter;
import com.ixsalio.zzxx.fragment.CourseCommonFragment;
import com.ixsalio.zzxx.mvp.contract.CourseCommonContract;
import com.ixsalio.zzxx.request.api.MainPageApi;

import java.util.List;

import zzxx.db.bean.SubjectChapterBean;
import zzxx.db.bean.SubjectHomeBean;
import zzxx.db.bean.SubjectSectionBean;

/**
 * A subject's course page: the whole subject, or the videos of one chapter or one section.
 */
public class CourseCommonPresenter extends BasePresenter<CourseCommonContract.View> implements CourseCommonContract.Presenter {
    /**
     * Built once per presenter by the base class's create and shared by all three requests.
     */
    private final MainPageApi mainPageApi = create(MainPageApi.class);
    private final CourseCommonFragment fragment;

    public CourseCommonPresenter(CourseCommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getSubjectHome(int levelId, int subId, String gradeId) {
        // gradeId goes to the server as a string, while the level and subject ids are ints.
        makeRequest(mainPageApi.getSubjectHome(levelId, subId, gradeId), new BaseObserver<SubjectHomeBean>(fragment) {
            @Override
            protected void onSuccess(SubjectHomeBean bean) {
                getView().onSubjectHome(bean);
            }
        });
    }

    @Override
    public void getChapterVideoList(int chapterId) {
        makeRequest(mainPageApi.getChapterVideoList(chapterId), new BaseObserver<List<SubjectChapterBean>>(fragment) {
            @Override
            protected void onSuccess(List<SubjectChapterBean> list) {
                getView().onChapterVideoList(list);
            }
        });
    }

    @Override
    public void getSectionIdVideoList(int sectionId) {
        // Calls the API method getSectionIdVideoList, whose endpoint path is getSectionVideoList.
        makeRequest(mainPageApi.getSectionIdVideoList(sectionId), new BaseObserver<List<SubjectSectionBean>>(fragment) {
            @Override
            protected void onSuccess(List<SubjectSectionBean> list) {
                getView().onSectionIdVideoList(list);
            }
        });
    }
}
