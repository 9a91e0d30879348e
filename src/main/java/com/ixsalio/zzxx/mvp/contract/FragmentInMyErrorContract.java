/*
 * Declares the error and collected problem list requests, which take keyword, level, paging and
 * filter arguments, plus deletion, play auth and filter-tab lookups. It also declares view
 * callbacks for lists, further pages, deletion, play auth, filter tabs and filtered lists.
 */
package com.ixsalio.zzxx.mvp.contract;

import com.ixsalio.http.mvp.IBaseView;

import java.util.List;

import zzxx.bean.ErrorProblemBean;
import zzxx.bean.FilterErrorExerciseBean;
import zzxx.bean.PlayAuthBean;

public interface FragmentInMyErrorContract {
    interface Presenter {
        /**
         * level is a nullable Integer here but a plain int in getCollectProblem, and the two
         * methods take their int arguments in different orders.
         */
        void getErrorProblem(String keyword, Integer level, int sortType, int pindex, int psize, int type);

        void getCollectProblem(String keyword, Integer subjectId, int type, int pindex, int psize, int level);

        void deleteError(String ids, int type);

        void newDeleteError(Integer paperId, Integer id);

        void getPlayAuthByVid(String vid);

        void getFilteTab(Integer subjectId, String tagStr, int pathType, Integer sortType);

        void getCollectionFilteTab(Integer gradeId, String tagStr, int pathType, Integer sortType);

        /**
         * Both time bounds are boxed Integers, so either may be null.
         */
        void getFilte(String keyword, Integer subjectId, int gradeId, int typeId, int problemType, int pathType, String vipIds, Integer starTimeStamp, Integer endTimeStamp);

        void getCollectionFilte(String keyword, Integer subjectId, int gradeId, int typeId, int problemType, int pathType, String vipIds, Integer starTimeStamp, Integer endTimeStamp);
    }

    interface View extends IBaseView {
        void onErrorProblem(List<ErrorProblemBean> errorProblemBeans);

        void onErrorProblemMore(List<ErrorProblemBean> errorProblemBeans);

        void onDeleteError();

        void onPlayAuth(PlayAuthBean playAuthBean);

        void onFilteTable(List<FilterErrorExerciseBean> filterErrorExerciseBean);

        void onFilter(List<ErrorProblemBean> errorProblemBeans);
    }
}
