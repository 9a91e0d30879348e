/*
 * Retrofit description of the course-select endpoints used by the home, course, search,
 * collection, comment and class pages. Each method maps to one relative path. @Query arguments are
 * appended to the URL and @Field arguments are sent as a form body. Each returns an RxJava
 * Observable of the BaseResponse envelope, and the request is made only when that Observable is
 * subscribed. Boxed Integer arguments may be null, and Retrofit then leaves that parameter out.
 */
package com.ixsalio.zzxx.request.api;

import com.ixsalio.http.base.BaseResponse;
import com.ixsalio.zzxx.collect.bean.AllClassBean;
import com.ixsalio.zzxx.collect.bean.ClassRecordByTeacherBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import zzxx.bean.BrannerBean;
import zzxx.bean.CommentBean;
import zzxx.bean.CourseCollectionBean;
import zzxx.bean.FilterErrorExerciseBean;
import zzxx.bean.FreeVideoListBean;
import zzxx.bean.GradeAndSubject;
import zzxx.bean.LevelListBean;
import zzxx.bean.LoginBean;
import zzxx.bean.PlayAuthBean;
import zzxx.bean.PopularMutiItem;
import zzxx.bean.RecommendBean;
import zzxx.bean.SearchBean;
import zzxx.bean.SubjectCourseCollectionBean;
import zzxx.bean.TeacherCourse;
import zzxx.bean.TopTabBean;
import zzxx.bean.UpdateNoteItemBean;
import zzxx.bean.UserInfoBean1;
import zzxx.bean.VideoDetailBean;
import zzxx.db.bean.LenovoSearchBean;
import zzxx.db.bean.SearchTabContentBean;
import zzxx.db.bean.SubjectChapterBean;
import zzxx.db.bean.SubjectHomeBean;
import zzxx.db.bean.SubjectSectionBean;

/**
 * The learning API of the home, course and search pages (course-select), in the
 * {"code": 200, "msg", "data"} envelope of BaseResponse.
 */
public interface MainPageApi {

    @GET("course-select/api/ownUser/getUserInfo")
    Observable<BaseResponse<UserInfoBean1>> getUserInfo();

    @GET("course-select/api/ownUser/isMember")
    Observable<BaseResponse<Boolean>> isMember();

    @GET("course-select/api/ownLevel/getLevelListByGuest")
    Observable<BaseResponse<List<LevelListBean>>> getLevelListByGuest();

    /**
     * getLevelList and getLevelListNoMember share this path and differ only in the query they
     * send: learnType plus guest here, isMember alone below.
     */
    @GET("course-select/api/ownLevel/getLevelList")
    Observable<BaseResponse<List<LevelListBean>>> getLevelList(@Query("learnType") int learnType, @Query("guest") boolean guest);

    @GET("course-select/api/ownLevel/getLevelList")
    Observable<BaseResponse<List<LevelListBean>>> getLevelListNoMember(@Query("isMember") boolean isMember);

    @GET("course-select/api/ownSubject/getGradeAndSubject")
    Observable<BaseResponse<List<GradeAndSubject>>> getGradeAndSubject();

    @GET("course-select/api/ownSubject/getTopTabs")
    Observable<BaseResponse<List<TopTabBean>>> getTopTabs(@Query("levelId") int levelId, @Query("subjectId") String subjectId);

    /**
     * schId is sent as a string here, whereas the comment, search and teacher endpoints take it as
     * a nullable Integer.
     */
    @GET("course-select/api/banner/getBanners")
    Observable<BaseResponse<BrannerBean>> getBanners(@Query("targetType") String targetType, @Query("owner") String owner, @Query("schId") String schId);

    /**
     * The three home lists take the same gradeId, orderBy, page and rows query, so asking for 10
     * rows of page 2 appends page=2 and rows=10 alongside gradeId and orderBy.
     */
    @GET("course-select/api/ownVideo/getWelcomeCourse")
    Observable<BaseResponse<PopularMutiItem>> getWelcomeCourse(@Query("gradeId") int gradeId, @Query("orderBy") String orderBy, @Query("page") int page, @Query("rows") int rows);

    @GET("course-select/api/ownVideo/getRecommend")
    Observable<BaseResponse<RecommendBean>> getRecommend(@Query("gradeId") int gradeId, @Query("orderBy") String orderBy, @Query("page") int page, @Query("rows") int rows);

    @GET("course-select/api/ownVideo/getFreeCourse")
    Observable<BaseResponse<FreeVideoListBean>> getFreeCourse(@Query("gradeId") int gradeId, @Query("orderBy") String orderBy, @Query("page") int page, @Query("rows") int rows);

    /**
     * gradeId is a String here while levelId and subId are ints.
     */
    @GET("course-select/api/ownVideo/getSubjectHome")
    Observable<BaseResponse<SubjectHomeBean>> getSubjectHome(@Query("levelId") int levelId, @Query("subId") int subId, @Query("gradeId") String gradeId);

    @GET("course-select/api/ownVideo/getChapterVideoList")
    Observable<BaseResponse<List<SubjectChapterBean>>> getChapterVideoList(@Query("chapterId") int chapterId);

    /**
     * The Java name getSectionIdVideoList differs from the server path getSectionVideoList.
     */
    @GET("course-select/api/ownVideo/getSectionVideoList")
    Observable<BaseResponse<List<SubjectSectionBean>>> getSectionIdVideoList(@Query("sectionId") int sectionId);

    /**
     * id, chapterId and sectionId are nullable and dropped from the URL when null; levelId is a
     * plain int and is always sent.
     */
    @GET("course-select/api/ownVideo/getVideoDetail")
    Observable<BaseResponse<VideoDetailBean>> getVideoDetail(@Query("id") Integer id, @Query("chapterId") Integer chapterId, @Query("sectionId") Integer sectionId, @Query("gradeId") String gradeId, @Query("levelId") int levelId);

    /**
     * Both click counters use LoginBean as their payload type.
     */
    @GET("course-select/api/ownVideo/addCourseClickCount")
    Observable<BaseResponse<LoginBean>> addCourseClickCount(@Query("id") int id);

    /**
     * The video id comes first here, before id.
     */
    @GET("course-select/api/ownVideo/addVideoClickCount")
    Observable<BaseResponse<LoginBean>> addVideoClickCount(@Query("videoId") int videoId, @Query("id") int id);

    /**
     * MinePageApi declares the same getPlayAuth path with the same parameter.
     */
    @GET("course-select/api/download/getPlayAuth")
    Observable<BaseResponse<PlayAuthBean>> getPlayAuthByVid(@Query("videoId") String videoId);

    @FormUrlEncoded
    @POST("course-select/api/ownLearnTime/updateLearnTime")
    Observable<BaseResponse<UpdateNoteItemBean>> updateLearnTime(@Field("videoId") int videoId, @Field("learnTime") int learnTime, @Field("duration") int duration);

    /**
     * userId is a String and the other three fields are nullable; a null field is left out of the
     * form body.
     */
    @FormUrlEncoded
    @POST("course-select/api/ownCollection/collect")
    Observable<BaseResponse<CourseCollectionBean>> postVideCollection(@Field("userId") String userId, @Field("videoId") Integer videoId, @Field("courseId") Integer courseId, @Field("type") Integer type);

    /**
     * commentsType is nullable and omitted when null; page and rows are always sent.
     */
    @GET("course-select/api/owComments/getCommentList")
    Observable<BaseResponse<CommentBean>> getCommentList(@Query("videoId") int videoId, @Query("page") int page, @Query("rows") int rows, @Query("commentsType") Integer commentsType);

    /**
     * Posts the comment with its level and comments type as ints and an optional schId; the
     * payload is a plain String.
     */
    @FormUrlEncoded
    @POST("course-select/api/owComments/comment")
    Observable<BaseResponse<String>> comment(@Field("videoId") int videoId, @Field("content") String content, @Field("level") int level, @Field("commentsType") int commentsType, @Field("schId") Integer schId);

    /**
     * Deletion is a GET with the comment id as a query parameter.
     */
    @GET("course-select/api/owComments/delete")
    Observable<BaseResponse<String>> commentDelete(@Query("id") int id);

    /**
     * Returns SearchTabContentBean, whose AllBean items are the type SearchAllFragment displays.
     */
    @GET("course-select/api/search/getSearchTabContent")
    Observable<BaseResponse<SearchTabContentBean>> getSearchTabContent(@Query("name") String name, @Query("gradeId") String gradeId, @Query("levelId") int levelId);

    /**
     * Takes the same four kinds of value as SearchCommonContract.Presenter.getSearchData: a name,
     * an int id, an int type and a timesSort string.
     */
    @GET("course-select/api/search/getVideoListBySubId")
    Observable<BaseResponse<List<SearchBean>>> getVideoListBySubId(@Query("name") String name, @Query("subId") int subId, @Query("type") int type, @Query("timesSort") String timesSort);

    /**
     * getTeacherSearch and getSearchContent send identical queries and differ in path and result
     * type; the level, grade and subject ids are strings here.
     */
    @GET("course-select/api/search/getTeacherSearch")
    Observable<BaseResponse<TeacherCourse>> getTeacherSearch(@Query("name") String name, @Query("levelId") String levelId, @Query("gradeId") String gradeId, @Query("subjectId") String subjectId, @Query("schId") Integer schId, @Query("page") int page, @Query("rows") int rows);

    @GET("course-select/api/search/getSearchContent")
    Observable<BaseResponse<LenovoSearchBean>> getSearchContent(@Query("name") String name, @Query("levelId") String levelId, @Query("gradeId") String gradeId, @Query("subjectId") String subjectId, @Query("schId") Integer schId, @Query("page") int page, @Query("rows") int rows);

    /**
     * Every id here is a String except the nullable schId, and page and rows are nullable
     * Integers, so any of the three boxed ones can be left out.
     */
    @GET("course-select/api/ownVideo/getTeacherCourse")
    Observable<BaseResponse<TeacherCourse>> getTeacherCourse(@Query("levelId") String levelId, @Query("gradeId") String gradeId, @Query("subjectId") String subjectId, @Query("chapterId") String chapterId, @Query("sectionId") String sectionId, @Query("schId") Integer schId, @Query("page") Integer page, @Query("rows") Integer rows);

    @GET("course-select/api/ownCollection/getTabTops")
    Observable<BaseResponse<List<TopTabBean>>> getCourseCollectionTabTops(@Query("levelId") Integer levelId, @Query("userId") String userId, @Query("type") int type);

    /**
     * chapterId and sectionId are nullable and left out of the URL when null.
     */
    @GET("course-select/api/ownCollection/getSubjectCollect")
    Observable<BaseResponse<SubjectCourseCollectionBean>> getCourseSubjectCollect(@Query("type") int type, @Query("userId") String userId, @Query("subId") int subId, @Query("levelId") int levelId, @Query("gradeId") String gradeId, @Query("chapterId") Integer chapterId, @Query("sectionId") Integer sectionId);

    @GET("course-select/api/ownCollection/delete")
    Observable<BaseResponse<LoginBean>> getdeleteCourseCollection(@Query("favId") String favId);

    @GET("course-select/api/ownCollection/getFilter")
    Observable<BaseResponse<List<FilterErrorExerciseBean>>> getFilterCollection(@Query("subId") int subId, @Query("userId") String userId, @Query("gradeId") String gradeId, @Query("levelId") int levelId, @Query("type") int type);

    @GET("course-select/api/ownClass/getAllClass")
    Observable<BaseResponse<List<AllClassBean>>> getAllClass();

    /**
     * Takes both a single nullable classId and a classIds string, plus a flag string.
     */
    @GET("course-select/api/ownClass/getClassRecordByTeacher")
    Observable<BaseResponse<ClassRecordByTeacherBean>> getClassRecordByTeacher(@Query("flag") String flag, @Query("classId") Integer classId, @Query("classIds") String classIds);

    /**
     * Sends one int value and returns an untyped Object payload.
     */
    @GET("course-select/api/ownClass/test")
    Observable<BaseResponse<Object>> test(@Query("value") int value);
}
