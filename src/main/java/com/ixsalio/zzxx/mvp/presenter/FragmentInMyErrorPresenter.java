/*
 * Backs the error-problem and collected-problem lists. It pages both lists, loads filter tabs and
 * filtered results for each, deletes entries and fetches video play authorization, all through
 * MinePageApi. Error and collection requests share view callbacks: onErrorProblem,
 * onErrorProblemMore, onFilteTable and onFilter carry either kind of data, so the view must know
 * which request it issued. Successful paged list loads never hand the view a null list, and page 1
 * is told apart from later pages.
 */
package com.ixsalio.zzxx.mvp.presenter;

import com.ixsalio.http.base.BaseObserver;
import com.ixsalio.http.mvp.BasePresenter;
import com.ixsalio.zzxx.fragment.FragmentInMyError;
import com.ixsalio.zzxx.mvp.contract.FragmentInMyErrorContract;
import com.ixsalio.zzxx.request.api.MinePageApi;

import java.util.ArrayList;
import java.util.List;

import zzxx.bean.ErrorProblemBean;
import zzxx.bean.FilterErrorExerciseBean;
import zzxx.bean.LoginBean;
import zzxx.bean.PlayAuthBean;

public class FragmentInMyErrorPresenter extends BasePresenter<FragmentInMyErrorContract.View>implements FragmentInMyErrorContract.Presenter{
    private final MinePageApi minePageApi=create(MinePageApi.class);
    private FragmentInMyError mFragment;

    public FragmentInMyErrorPresenter(FragmentInMyError mFragment) {
        this.mFragment=mFragment;
    }

    /**
     * pindex is final because the success callback reads it later to choose which view method
     * receives the list.
     */
    @Override
    public void getErrorProblem(String keyword, Integer level, int sortType, final int pindex, int psize, int type) {
        makeRequest(minePageApi.getMyErrorProblem(keyword,level,sortType,pindex,psize,type), new BaseObserver<List<ErrorProblemBean>>() {
            @Override
            protected void onSuccess(List<ErrorProblemBean> list) {
                // A null body becomes an empty list, so the view can always iterate the result.
                if (list==null){
                    list=new ArrayList<>();
                }
                // Page 1 goes to onErrorProblem, and any other page goes to onErrorProblemMore.
                // For example, pindex 3 with a null body reaches onErrorProblemMore with an empty
                // list.
                if (pindex==1){
                    getView().onErrorProblem(list);
                }else {
                    getView().onErrorProblemMore(list);
                }
            }
        });
    }

    @Override
    public void getCollectProblem(String keyword, Integer subjectId, int type, final int pindex, int psize, int level) {
        // This uses the same paging and null handling as getErrorProblem, but against the
        // collected-problem endpoint and with the same view callbacks.
        makeRequest(minePageApi.getMyStartProblem(keyword,subjectId,type,pindex,psize,level), new BaseObserver<List<ErrorProblemBean>>() {
            @Override
            protected void onSuccess(List<ErrorProblemBean> list) {
                if (list==null){
                    list=new ArrayList<>();
                }
                if (pindex==1){
                    getView().onErrorProblem(list);
                }else {
                    getView().onErrorProblemMore(list);
                }
            }
        });
    }

    @Override
    public void deleteError(String ids, int type) {
    }

    @Override
    public void newDeleteError(Integer paperId, Integer id) {
        // On success the view is told only that deletion finished; the returned body is not read.
        makeRequest(minePageApi.deleteNewError(paperId, id), new BaseObserver<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean bean) {
                getView().onDeleteError();
            }
        });
    }

    @Override
    public void getPlayAuthByVid(String vid) {
        makeRequest(minePageApi.getPlayAuthByVid(vid), new BaseObserver<PlayAuthBean>() {
            @Override
            protected void onSuccess(PlayAuthBean playAuthBean) {
                getView().onPlayAuth(playAuthBean);
            }

            // Errors become onPlayAuth(null) without calling the inherited onError, so the view
            // must check for null.
            @Override
            public void onError(Throwable e) {
                getView().onPlayAuth(null);
            }
        });
    }

    @Override
    public void getFilteTab(Integer subjectId, String tagStr, int pathType, Integer sortType) {
        makeRequest(minePageApi.getFilterErrorBean(subjectId, tagStr, pathType, sortType), new BaseObserver<List<FilterErrorExerciseBean>>() {
            @Override
            protected void onSuccess(List<FilterErrorExerciseBean> list) {
                getView().onFilteTable(list);
            }

            @Override
            public void onError(Throwable e) {
                // Null is sent to the view before the inherited error handling runs, which is the
                // opposite order from getFilte.
                getView().onFilteTable(null);
                super.onError(e);
            }
        });
    }

    @Override
    public void getCollectionFilteTab(Integer gradeId, String tagStr, int pathType, Integer sortType) {
        // The collection variant sends gradeId where the error variant sends subjectId, yet both
        // report through onFilteTable.
        makeRequest(minePageApi.getStartFilterErrorBean(gradeId, tagStr, pathType, sortType), new BaseObserver<List<FilterErrorExerciseBean>>() {
            @Override
            protected void onSuccess(List<FilterErrorExerciseBean> list) {
                getView().onFilteTable(list);
            }

            @Override
            public void onError(Throwable e) {
                getView().onFilteTable(null);
                super.onError(e);
            }
        });
    }

    @Override
    public void getFilte(String keyword, Integer subjectId, int gradeId, int typeId, int problemType, int pathType, String vipIds, Integer starTimeStamp, Integer endTimeStamp) {
        makeRequest(minePageApi.getFilterError(keyword, subjectId, gradeId, typeId, problemType, pathType, vipIds, starTimeStamp, endTimeStamp), new BaseObserver<List<ErrorProblemBean>>() {
            @Override
            protected void onSuccess(List<ErrorProblemBean> list) {
                getView().onFilter(list);
            }

            @Override
            public void onError(Throwable e) {
                // Here the inherited error handling runs first, and then the view receives null.
                super.onError(e);
                getView().onFilter(null);
            }
        });
    }

    @Override
    public void getCollectionFilte(String keyword, Integer subjectId, int gradeId, int typeId, int problemType, int pathType, String vipIds, Integer starTimeStamp, Integer endTimeStamp) {
        // Collection results use the same onFilter callback as error results, including null on
        // failure.
        makeRequest(minePageApi.getStartFilterError(keyword, subjectId, gradeId, typeId, problemType, pathType, vipIds, starTimeStamp, endTimeStamp), new BaseObserver<List<ErrorProblemBean>>() {
            @Override
            protected void onSuccess(List<ErrorProblemBean> list) {
                getView().onFilter(list);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().onFilter(null);
            }
        });
    }
}
