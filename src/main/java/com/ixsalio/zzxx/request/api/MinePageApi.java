/*
 * Retrofit description of the course-select endpoints behind the rank, learn record, score, error
 * and collected problem screens, each returning an RxJava Observable of the BaseResponse envelope.
 * All are GETs with query parameters, and null boxed Integers are left out of the URL.
 */
package com.ixsalio.zzxx.request.api;

import com.ixsalio.http.base.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import zzxx.bean.ClassRankBean;
import zzxx.bean.ErrorProblemBean;
import zzxx.bean.FilterErrorExerciseBean;
import zzxx.bean.GradeRankBean;
import zzxx.bean.IntegralListBean;
import zzxx.bean.LearnRecordBean;
import zzxx.bean.LoginBean;
import zzxx.bean.PlayAuthBean;
import zzxx.bean.TopTabBean;

/**
 * The learning API of the "mine" pages (course-select): ranks, records, integral, errors and
 * collected problems, in the {"code": 200, "msg", "data"} envelope of BaseResponse.
 */
public interface MinePageApi {

    /**
     * Both rank endpoints take a single flag string and differ only in path and result shape: one
     * ClassRankBean here, a list of GradeRankBean below.
     */
    @GET("course-select/api/OwnLearingRecord/getClassRank")
    Observable<BaseResponse<ClassRankBean>> getClassRank(@Query("flag") String flag);

    @GET("course-select/api/OwnLearingRecord/getGradeRank")
    Observable<BaseResponse<List<GradeRankBean>>> getGradeRank(@Query("flag") String flag);

    @GET("course-select/api/ownUSerVideo/getUserVideoRecord")
    Observable<BaseResponse<LearnRecordBean>> getLearnRecord(@Query("levelId") int levelId);

    /**
     * Deletes by an ids string; the result is typed as LoginBean.
     */
    @GET("course-select/api/ownUSerVideo/deleteRecord")
    Observable<BaseResponse<LoginBean>> deleteLearnRecord(@Query("ids") String ids);

    @GET("course-select/api/ownScore/getScoreList")
    Observable<BaseResponse<IntegralListBean>> getIntegral();

    /**
     * levelId is an int here, while the collected-tab variant below also takes a nullable type.
     */
    @GET("course-select/api/dom/getErrorTopTabs")
    Observable<BaseResponse<List<TopTabBean>>> getTopTabs(@Query("levelId") int levelId, @Query("userId") String userId);

    @GET("course-select/api/dom/getCollectTopTabs")
    Observable<BaseResponse<List<TopTabBean>>> getCourseCollectionTabTops(@Query("levelId") int levelId, @Query("userId") String userId, @Query("type") Integer type);

    /**
     * getMyErrorProblem and getFilterError share this path. The filter variant adds gradeId plus
     * nullable chapterId and sectionId, so with both ids null it differs from the plain call only
     * by gradeId.
     */
    @GET("course-select/api/dom/getErrorProblem")
    Observable<BaseResponse<List<ErrorProblemBean>>> getMyErrorProblem(@Query("userId") String userId, @Query("subId") Integer subId, @Query("domType") int domType, @Query("page") int page, @Query("rows") int rows, @Query("levelId") int levelId);

    /**
     * Collected problems follow the same pairing: getStartFilterError adds the same three filter
     * parameters to this path.
     */
    @GET("course-select/api/dom/getCollectProblem")
    Observable<BaseResponse<List<ErrorProblemBean>>> getMyStartProblem(@Query("userId") String userId, @Query("subId") Integer subId, @Query("domType") int domType, @Query("page") int page, @Query("rows") int rows, @Query("levelId") int levelId);

    /**
     * Both id and collectType are nullable and dropped when null.
     */
    @GET("course-select/api/dom/deleteProblem")
    Observable<BaseResponse<LoginBean>> deleteNewError(@Query("id") Integer id, @Query("collectType") Integer collectType);

    /**
     * Same path and parameter as MainPageApi.getPlayAuthByVid.
     */
    @GET("course-select/api/download/getPlayAuth")
    Observable<BaseResponse<PlayAuthBean>> getPlayAuthByVid(@Query("videoId") String videoId);

    /**
     * The error and collected filter tabs take identical parameters, with subId and levelId
     * nullable; only the path differs.
     */
    @GET("course-select/api/dom/getErrorFilterTab")
    Observable<BaseResponse<List<FilterErrorExerciseBean>>> getFilterErrorBean(@Query("subId") Integer subId, @Query("userId") String userId, @Query("domType") int domType, @Query("levelId") Integer levelId);

    @GET("course-select/api/dom/getCollectFilterTab")
    Observable<BaseResponse<List<FilterErrorExerciseBean>>> getStartFilterErrorBean(@Query("subId") Integer subId, @Query("userId") String userId, @Query("domType") int domType, @Query("levelId") Integer levelId);

    @GET("course-select/api/dom/getErrorProblem")
    Observable<BaseResponse<List<ErrorProblemBean>>> getFilterError(@Query("userId") String userId, @Query("subId") Integer subId, @Query("domType") int domType, @Query("page") int page, @Query("rows") int rows, @Query("levelId") int levelId, @Query("gradeId") String gradeId, @Query("chapterId") Integer chapterId, @Query("sectionId") Integer sectionId);

    @GET("course-select/api/dom/getCollectProblem")
    Observable<BaseResponse<List<ErrorProblemBean>>> getStartFilterError(@Query("userId") String userId, @Query("subId") Integer subId, @Query("domType") int domType, @Query("page") int page, @Query("rows") int rows, @Query("levelId") int levelId, @Query("gradeId") String gradeId, @Query("chapterId") Integer chapterId, @Query("sectionId") Integer sectionId);
}
