/*
 * Retrofit interface for the amp3 service: flow and task details, marking a task as read, quick
 * approval or rejection, and popular search keywords. Each call returns an RxJava Observable of a
 * WrapperAmp. The POST calls send a string map as the body, serialized by the Retrofit converter.
 */
package com.belnevia.wisedu.plus.api;

import com.belnevia.wisedu.plus.model.FlowDetailBean;
import com.belnevia.wisedu.plus.model.TaskDetailBean;
import com.belnevia.wisedu.plus.model.WrapperAmp;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * amp3 服务接口（地址来自租户的 amp3Url / ampRobotUrl）：教师工作流程与搜索
 */
public interface Amp3Api {

    @POST("flow/detail")
    Observable<WrapperAmp<FlowDetailBean>> getFlowDetail(@Body Map<String, String> params);

    @POST("task/detail")
    Observable<WrapperAmp<TaskDetailBean>> getTaskDetail(@Body Map<String, String> params);

    @POST("task/read")
    Observable<WrapperAmp<Object>> markTaskAsRead(@Body Map<String, String> params);

    /**
     * operate：快速处理的操作（同意/驳回）
     */
    @POST("task/quickDeal")
    Observable<WrapperAmp<Object>> quickDealTask(@Body Map<String, String> params);

    /**
     * 大家都在搜
     */
    @GET("search/othersKeywords")
    Observable<WrapperAmp<List<String>>> getOthersSearchKeywords();
}
