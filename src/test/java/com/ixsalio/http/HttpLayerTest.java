package com.ixsalio.http;

import com.belnevia.wisedu.Await;

import static org.junit.Assert.assertEquals;

import android.os.Looper;


import com.ixsalio.http.base.BaseObserver;
import com.ixsalio.http.base.BaseResponse;
import com.ixsalio.http.model.ADBean;
import com.ixsalio.http.model.FeedHistoryBean;
import com.ixsalio.http.mvp.BasePresenter;
import com.ixsalio.http.mvp.IBaseView;
import com.ixsalio.http.rxjava.ApiException;
import com.ixsalio.http.rxjava.Retrofit2Manage;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import com.belnevia.wisedu.HostAsDevice;
import com.belnevia.wisedu.Launcher;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import retrofit2.HttpException;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Subscriber;

@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    /** A learning-API endpoint in the {"code", "msg", "data"} envelope, as the learning module declares them. */
    interface CollectApi {
        @GET("learn-api/collect/tabs")
        io.reactivex.Observable<BaseResponse<List<Map<String, Object>>>> tabs(@Query("userId") String userId, @Query("levelId") int levelId);
    }

    static class Presenter extends BasePresenter<IBaseView> {
        void tabs(String userId, BaseObserver<List<Map<String, Object>>> observer) {
            makeRequest(create(CollectApi.class).tabs(userId, 7), observer);
        }
    }

    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        HostAsDevice.enter();
        Launcher.chooseSchool("北内实验学校");   // the school picker keeps the school's address
    }

    @After
    public void tearDown() {
        HostAsDevice.leave();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        Await.until(done, 500, 0);
    }

    @Test
    public void postedFeedbackIsReadBackThroughTheCachedSchoolAddress() {
        RetrofitManage api = RetrofitManage.getInstance();
        String msg = api.addFAQ("打卡失败", "定位后提交没有反应", "Android", "", "t1001", "2", 10075)
                .toBlocking().single().getMsg();
        FeedHistoryBean history = api.getHistoryFeedBack("t1001", 1, 10).toBlocking().single();

        assertEquals("提交成功", msg);
        assertEquals(2, history.getRows().size());
        assertEquals("打卡失败", history.getRows().get(0).getTitle());
    }

    private Subscriber<ADBean> subscriber() {
        return new Subscriber<ADBean>() {
            public void onNext(ADBean bean) {
                events.add((Looper.myLooper() == Looper.getMainLooper()) + " " + bean.getData().getTimeLong());
            }

            public void onError(Throwable e) {
                events.add((Looper.myLooper() == Looper.getMainLooper()) + " " + ((HttpException) e).code());
            }

            public void onCompleted() {
            }
        };
    }

    @Test
    public void rxJava1ResultsAndFailuresReachTheSubscriberOnTheMainThread() throws Exception {
        Retrofit2Manage api = new Retrofit2Manage(BackendServer.BASE + "/");
        api.getAddPicture(10075).compose(TransformUtils.<ADBean>defaultSchedulers()).subscribe(subscriber());
        await(() -> events.size() == 1);

        BackendServer.fail("GET /news-web/homePage/getThomePageBySchId/{schId}", 500);
        api.getAddPicture(10075).compose(TransformUtils.<ADBean>defaultSchedulers()).subscribe(subscriber());
        await(() -> events.size() == 2);

        assertEquals("[true 3, true 500]", events.toString());
    }

    @Test
    public void rxJava2EnvelopeGivesDataOrTheServersMessage() throws Exception {
        Presenter presenter = new Presenter();
        presenter.attachView(new IBaseView() {
            public void showLoading() {
                events.add("loading");
            }

            public void hideLoading() {
                events.add("hidden");
            }
        });
        presenter.tabs("t1001", new BaseObserver<List<Map<String, Object>>>(presenter.getView()) {
            protected void onSuccess(List<Map<String, Object>> data) {
                events.add(data.get(0).get("name") + "," + data.get(1).get("name"));
            }
        });
        await(() -> events.contains("hidden"));
        presenter.tabs("nobody", new BaseObserver<List<Map<String, Object>>>(presenter.getView()) {
            protected void onSuccess(List<Map<String, Object>> data) {
                events.add("success");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                events.add(e.getClass().getSimpleName() + " " + e.getMessage());
            }
        });
        await(() -> events.size() == 7);

        assertEquals("[loading, 数学,语文, hidden, loading, hidden, " + ApiException.class.getSimpleName() + " 用户不存在, hidden]",
                events.toString());
    }
}
