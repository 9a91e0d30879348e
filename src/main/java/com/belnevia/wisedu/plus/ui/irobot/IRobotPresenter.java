/*
 * Connects the chat screen to a remote answer service and a local session table. The constructor
 * resolves the user name, builds the API from a cached base URL and gets the DAO. The user name
 * then tags stored answers, keys the daily greeting and filters history queries. getWebMessage
 * posts a question and, on response, saves the answer before showing it. Storing the question
 * itself is a separate call through saveAsk2Db. History is read on an IO thread and delivered to
 * the view on the main thread.
 */
package com.belnevia.wisedu.plus.ui.irobot;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.time.DateUtil;
import com.belnevia.wisedu.campus.application.MyApplication;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.api.RobotApi;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.RobotSession;
import com.belnevia.wisedu.plus.model.RobotSessionDao;
import com.belnevia.wisedu.plus.utils.ServiceHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 智能问答 P层逻辑
 */
class IRobotPresenter extends BasePresenter<IRobotContract.View> implements IRobotContract.Presenter {

    /**
     * Kept when no login info exists, so every logged-out session shares this name in stored rows,
     * history queries and the daily key.
     */
    private String userName = "default";

    private RobotApi robotApi;
    private RobotSessionDao robotSessionDao;

    IRobotPresenter(@NonNull IRobotContract.View view) {
        this.mBaseView = view;

        initUserName();

        // May be null when the cached base URL is empty, so network calls must check it first.
        robotApi = getApi();
        robotSessionDao = MyApplication.getApplication().getDaoSession().getRobotSessionDao();
    }

    public String getUserName() {
        return userName;
    }

    private void initUserName() {
        LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
        if (loginUserInfo != null) {
            userName = loginUserInfo.studentNo;
        }
    }

    private RobotApi getApi() {
        // The stored "robot_url" value is used, with the literal address passed as the default
        // argument.
        String baseUrl = SPCacheUtil.getString("robot_url", "http://203.0.113.10:8080/zen/api/");
        RobotApi robotApi = null;
        if (!TextUtils.isEmpty(baseUrl)) {
            if (!baseUrl.endsWith("/")) {
                baseUrl = baseUrl + "/";
            }
            robotApi = ServiceHelper.getInstance().getService(baseUrl, RobotApi.class);
        }
        return robotApi;
    }

    @Override
    public void getWebMessage(String sendMsg) {
        // With no API the question is dropped silently and no answer reaches the view.
        if (robotApi == null)
            return;
        JsonObject request = new JsonObject();
        // The tenant code is prefixed between @@ markers, e.g. tenant "T1" and message "hi" give
        // "@@T1@@hi".
        String content = String.format(Locale.CHINA, "@@%s@@%s", SystemManager.getInstance().getTenantInfo().tenantCode, sendMsg);
        request.addProperty("content", content);
        request.addProperty("toUserName", userName);
        makeObjectRequest(robotApi.getWebMessage(request), new BaseObserver<RobotSession>() {
            // The answer is stored before it is shown, and saveAnswer2Db sets its robot flag, time
            // and user on the same object the view then receives.
            @Override
            public void onNextDo(RobotSession robotSession) {
                // 答案插入数据库
                saveAnswer2Db(robotSession);
                // 展示答案
                mBaseView.showRobotAnswer(robotSession);
            }
        });
    }

    /**
     * The session is inserted as given, so the caller must set its user and time, because history
     * is filtered by user and ordered by time.
     */
    @Override
    public void saveAsk2Db(RobotSession robotSession) {
        robotSessionDao.insert(robotSession);
    }

    /**
     * Overwrites whatever the server sent for these fields, so the answer is ordered by local
     * receipt time and listed under the current user.
     */
    @Override
    public void saveAnswer2Db(RobotSession robotSession) {
        robotSession.setRobot(true);
        robotSession.setTime(System.currentTimeMillis());
        robotSession.setUser(userName);
        robotSessionDao.insert(robotSession);
    }

    /**
     * The key combines user and today's date, so each user gets one greeting per day, and a new
     * date yields a new key.
     */
    @Override
    public void todayHelp() {
        // 获取今天的第一条消息
        String todayHelpKey = "todayHelp" + userName + DateUtil.getTodayDate();
        boolean todayChecked = SPCacheUtil.getBoolean(todayHelpKey, false);
        if (todayChecked) { // 一天一次
            return;
        }
        // 保存对话，并且消息测试过一次
        SPCacheUtil.putBoolean(todayHelpKey, true);
        // Code 10000 with the robot flag set makes the text delegate render this message.
        RobotSession robotSession = new RobotSession("\u4f60\u597d\uff0c\u8bf7\u95ee\u6709\u4ec0\u4e48\u53ef\u4ee5\u5e2e\u52a9\u4f60\u7684\u5417?", 10000, true, System.currentTimeMillis(), userName);
        robotSessionDao.insert(robotSession);

        mBaseView.todayHelpShow(robotSession);
    }

    @Override
    public void getRobotSessionFromDb(final int pageFromZero) {
        Observable.create(new ObservableOnSubscribe<List<RobotSession>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<RobotSession>> e) throws Exception {
                // Pages hold 20 rows taken newest first: page 0 is the latest 20, and page 1 skips
                // 20 and takes rows 21 to 40.
                List<RobotSession> robotSessionList = robotSessionDao.queryBuilder().where(RobotSessionDao.Properties.User.eq(userName))
                        .offset(pageFromZero*20)
                        .limit(20)
                        .orderDesc(RobotSessionDao.Properties.Time)
                        .list();
                // Reversed so each page runs oldest to newest for display, e.g. times 50, 40, 30
                // become 30, 40, 50.
                Collections.reverse(robotSessionList);
                e.onNext(robotSessionList);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<RobotSession>>() {
                    @Override
                    public void onNextDo(List<RobotSession> robotSessionList) {
                        mBaseView.showRobotSessionFromDb(robotSessionList);
                    }
                });
    }
}
