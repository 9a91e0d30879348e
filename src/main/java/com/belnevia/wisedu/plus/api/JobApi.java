/*
 * Retrofit interface for campus recruiting. It covers job lists by filter, by major, by objective
 * and for guests; job and company details; favourites; resume delivery; the resume itself; and the
 * job intent. Paged lists take pageNum and limit as query parameters, and calls about one item put
 * its id in the path. Every answer is a Wrapper inside an RxJava Observable.
 */
package com.belnevia.wisedu.plus.api;

import com.belnevia.wisedu.job.model.JobBean;
import com.belnevia.wisedu.plus.model.CompanyDetail;
import com.belnevia.wisedu.plus.model.Job;
import com.belnevia.wisedu.plus.model.JobDetail;
import com.belnevia.wisedu.plus.model.JobIntent;
import com.belnevia.wisedu.plus.model.ResumeAll;
import com.belnevia.wisedu.plus.model.Wrapper;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 校园招聘接口：职位、公司、收藏/投递、简历与求职意向
 */
public interface JobApi {

    /**
     * The filter criteria go as a Gson JsonObject body, not as query parameters.
     */
    @POST("v3/job/list")
    Observable<Wrapper<List<Job>>> getJobs(@Body JsonObject params);

    /**
     * The three home lists answer JobBean, which can also model banner rows. The other lists
     * answer Job.
     */
    @GET("v3/job/list/major")
    Observable<Wrapper<List<JobBean>>> getJobListByMajor(@Query("pageNum") int pageNum, @Query("limit") int limit);

    @GET("v3/job/list/objective")
    Observable<Wrapper<List<JobBean>>> getJobListByObjective(@Query("pageNum") int pageNum, @Query("limit") int limit);

    @GET("v3/job/list/guest")
    Observable<Wrapper<List<JobBean>>> getJobListNoLogin(@Query("pageNum") int pageNum, @Query("limit") int limit);

    /**
     * 是否已填写求职意向
     */
    @GET("v3/job/objective/check")
    Observable<Wrapper<JobBean>> checkCareerObjective();

    /**
     * Retrofit puts the id in place of {id} and URL-encodes it by default.
     */
    @GET("v3/job/detail/{id}")
    Observable<Wrapper<JobDetail>> getJobDetail(@Path("id") String id);

    @GET("v3/job/company/{id}")
    Observable<Wrapper<CompanyDetail>> getCompanyDetail(@Path("id") String id);

    @GET("v3/job/company/{id}/jobs")
    Observable<Wrapper<List<Job>>> getPublishJobs(@Path("id") String id, @Query("pageNum") int pageNum, @Query("limit") int limit);

    /**
     * Favourite add and delete are POSTs whose only argument is the job id in the path.
     */
    @POST("v3/job/favorite/add/{id}")
    Observable<Wrapper<Object>> addFavorite(@Path("id") String id);

    @POST("v3/job/favorite/del/{id}")
    Observable<Wrapper<Object>> deleteFavorite(@Path("id") String id);

    @GET("v3/job/favorite/list")
    Observable<Wrapper<List<Job>>> getJobFavorite(@Query("pageNum") int pageNum, @Query("limit") int limit);

    /**
     * Delivery can be checked here before deliverJob; the payload is untyped Object.
     */
    @GET("v3/job/deliver/check/{jobId}")
    Observable<Wrapper<Object>> checkIsCanDeliver(@Path("jobId") String jobId);

    @POST("v3/job/deliver/{jobId}")
    Observable<Wrapper<Object>> deliverJob(@Path("jobId") String jobId);

    @GET("v3/job/deliver/list")
    Observable<Wrapper<List<Job>>> getJobDeliver(@Query("pageNum") int pageNum, @Query("limit") int limit);

    /**
     * sectionId：简历分区，与 updateResume 提交的 sectionId 相同（1 基本信息，2 教育经历，3 实习经历……）
     */
    @GET("v3/job/resume")
    Observable<Wrapper<ResumeAll>> getResume(@Query("sectionId") String sectionId);

    /**
     * The whole section goes as one JsonObject body.
     */
    @POST("v3/job/resume/update")
    Observable<Wrapper<Object>> updateResume(@Body JsonObject params);

    @GET("v3/job/intent")
    Observable<Wrapper<JobIntent>> getJobIntent();

    /**
     * Like the resume update, the intent is sent as a JsonObject body and the answer payload is
     * untyped.
     */
    @POST("v3/job/intent/update")
    Observable<Wrapper<Object>> updateJobIntent(@Body JsonObject params);
}
