/*
 * Keeps the inner-info conversation data in sync. getInnerInfoFromServer pulls records newer than
 * a per-user stored time, clamped to the last seven days, and saves them to the database on an IO
 * thread. It also caches the newest record's text and time in SPCacheUtil, which the restore
 * methods and the next pull read back. The restore methods rebuild custom conversations once per
 * user, from the cached text and from database records. Request state is held in static fields, so
 * it is shared by every instance, including those created with a null view.
 */
package com.belnevia.wisedu.plus.ui.rongcloud.rongconlist;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.module.basis.util.sp.SPCacheUtil;
import com.belnevia.wisedu.campus.application.MyApplication;
import com.belnevia.wisedu.campus.im.CustomConversationHelper;
import com.belnevia.wisedu.campus.manager.AppMessageManager;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.InnerInfo;
import com.belnevia.wisedu.plus.model.InnerInfoDao;
import com.belnevia.wisedu.plus.model.RongCustomConversation;
import com.belnevia.wisedu.plus.ui.innerinfo.InnerInfoContactViewAdapter;
import com.belnevia.wisedu.plus.ui.innerinfo.InnerInfoPresenter;
import com.belnevia.wisedu.plus.ui.mediainnerinfo.MediaInnerInfoContactViewAdapter;
import com.belnevia.wisedu.plus.ui.mediainnerinfo.MediaInnerInfoPresenter;
import com.belnevia.wisedu.plus.utils.LogUtils;
import com.belnevia.wisedu.plus.utils.RongCloudUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RongConListPresenter extends BasePresenter<RongConListContract.View> implements RongConListContract.Presenter {

    /**
     * The view may be null when the fragment refreshes while detached.
     */
    public RongConListPresenter(RongConListContract.View view) {
        mBaseView = view;
    }

    /**
     * Returns the newest inner-info text saved by saveInnerInfoLastMsg2Sp under
     * "inner_info_last_msg_" plus the user id, or "" if none is saved.
     */
    public static String getInnerInfoLastMsgFromSp() {
        String userId = SystemManager.getInstance().getUserId();
        return SPCacheUtil.getString("inner_info_last_msg_" + userId, "");
    }

    /**
     * 获取APP媒体通讯，sp 中的最新消息
     *
     * @return 最新消息
     */
    public static String getInnerInfoMediaLastMsgFromSp(String mediaConversationId) {
        // The key is the user id, "_", the media conversation id, then "_inner_media_info";
        // returns "" if nothing is stored.
        String userId = SystemManager.getInstance().getUserId();
        return SPCacheUtil.getString(userId + "_" + mediaConversationId + "_inner_media_info", "");
    }

    @Override
    public void getDiscover() {
    }

    @SuppressLint("WrongConstant")
    @Override
    public void getInnerInfoFromServer() {
        // Logged-out calls do nothing and leave the request state untouched.
        if (SystemManager.getInstance().isLogin()) {
            long pullTime = getInnerInfoLastPullTime();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, -7);
            long minTime = calendar.getTimeInMillis();
            // Clamps the start time to seven days ago. A stored time of 0 (never pulled) becomes
            // now minus seven days; a stored time from two days ago is kept.
            if (pullTime < minTime) {
                pullTime = minTime;
            }
            // A call is skipped while a request is running. It is also skipped when the stored
            // time still falls inside the window and equals the last requested time, so repeat
            // refreshes send no new request until newer data moves the stored time.
            if (pullTime == makeRequestPullTime || isRequesting) {
                return;
            }
            makeRequestPullTime = pullTime;
            isRequesting = true;
            makeRequest(mBaseUserApi.getInnerInfo(pullTime), new BaseObserver<List<InnerInfo>>() {
                @Override
                public void onNextDo(List<InnerInfo> data) {
                    isRequesting = false;
                    // A null or empty result leaves the stored pull time unchanged, so the same
                    // start time stays blocked by the duplicate check above.
                    if (data != null && !data.isEmpty()) {
                        saveInnerInfo2Db(data);
                        saveInnerInfoLastMsg2Sp(data);
                        // This runs after the database insert is only scheduled, not finished; the
                        // next pull time comes from the first item, which is the newest.
                        updateInnerInfoLastPullTime(data);
                    }
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    // Resetting to 0 lets the same start time be requested again after a failure.
                    makeRequestPullTime = 0;
                    isRequesting = false;
                }
            });
        }

    }

    /**
     * Static so that presenters built for a detached fragment and the attached one share a single
     * in-flight guard.
     */
    private static long makeRequestPullTime;
    private static boolean isRequesting = false;


    @Override
    public void refreshConversationList() {
        // Refresh order: discover, then a custom-list reload event, then app messages from the
        // server, then inner info.
        getDiscover();
        RongConListFragment.postRefreshCustomConListEvent();
        AppMessageManager.getInstance().pullAppInfoMessageFromServer();
        getInnerInfoFromServer();
    }

    public void restoreInnerInfoMsg() {
        LogUtils.d("RongCloudUtils", "restoreInnerInfoMsg");
        // The per-user flag is set before any restore work, so at most one attempt is made per
        // user, even if nothing is found. Calls made before IM login return without setting the
        // flag, so they can run later.
        boolean hasRestore = SPCacheUtil.getBoolean(SystemManager.getInstance().getUserId() + "_inner_info_restore", false);
        if (hasRestore || !RongCloudUtils.IS_IM_ALREADY_LOGIN) {
            return;
        }
        SPCacheUtil.putBoolean(SystemManager.getInstance().getUserId() + "_inner_info_restore", true);

        String msg = getInnerInfoLastMsgFromSp();
        // 通讯会话
        RongCustomConversation conversation = new RongCustomConversation(SystemManager.getInstance().getInnerInfoConversationId());
        List<RongCustomConversation> conversationList = CustomConversationHelper.getCustomConversationList();

        // Restores only when cached text exists and the custom list does not already hold this
        // conversation.
        if (!TextUtils.isEmpty(msg) && !conversationList.contains(conversation)) {
            new InnerInfoPresenter(new InnerInfoContactViewAdapter() {
                @Override
                public void showInnerInfo(List<InnerInfo> data) {
                    if (data != null && data.size() > 0) {
                        // The text comes from the SPCacheUtil cache, while the time comes from the
                        // last record of the database result.
                        long time = data.get(data.size() - 1).getTimeValue();
                        LogUtils.d("RongCloudUtils", "restoreInnerInfoMsg:" + msg);
                        CustomConversationHelper.updateOrCreateCustomViewConversation(
                                SystemManager.getInstance().getInnerInfoConversationId(),
                                msg, time, 0);
                    }
                }
            }).getInnerInfoFromDB(0);
        }
    }

    public void restoreMediaInnerInfo() {
        LogUtils.d("RongCloudUtils", "restoreMediaInnerInfo");
        boolean hasRestore = SPCacheUtil.getBoolean(SystemManager.getInstance().getUserId() + "_media_inner_info_restore", false);
        if (hasRestore || !RongCloudUtils.IS_IM_ALREADY_LOGIN) {
            return;
        }
        SPCacheUtil.putBoolean(SystemManager.getInstance().getUserId() + "_media_inner_info_restore", true);
        new MediaInnerInfoPresenter(new MediaInnerInfoContactViewAdapter() {
            @Override
            public void showMediaInnerInfoAll(List<InnerInfo> data) {
                // Keeps the first record seen for each media conversation id. For example, records
                // [A(x), B(y), C(x)] give {x: A, y: B}.
                HashMap<String, InnerInfo> gruops = new HashMap<>();
                for (InnerInfo innerInfo : data) {
                    if (!gruops.containsKey(innerInfo.getMediaConversationId())) {
                        gruops.put(innerInfo.getMediaConversationId(), innerInfo);
                    }
                }

                // Creates or updates one custom conversation per distinct id; HashMap iteration
                // order is unspecified, so the order of these calls varies.
                if (gruops.size() > 0) {
                    Iterator<Map.Entry<String, InnerInfo>> iterator = gruops.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, InnerInfo> item = iterator.next();
                        InnerInfo model = item.getValue();
                        LogUtils.d("RongCloudUtils", "restoreMediaInnerInfo:" + item.getKey());
                        CustomConversationHelper.updateOrCreateCustomViewConversation(
                                item.getKey(),
                                model.getTitleThenContent(), model.getTimeValue(), 0);
                    }
                }

            }
        }).getMediaInnerInfoAllFromDB();
    }

    /**
     * Returns 0 when no time is stored, which the clamp turns into seven days ago.
     */
    private long getInnerInfoLastPullTime() {
        String userId = SystemManager.getInstance().getUserId();
        return SPCacheUtil.getLong("inner_info_last_pull_time_" + userId, 0);
    }

    /**
     * 通讯会话消息列表，第一项是最新
     */
    private void updateInnerInfoLastPullTime(List<InnerInfo> data) {
        String userId = SystemManager.getInstance().getUserId();
        String key = "inner_info_last_pull_time_" + userId;
        // Precondition: data is non-empty, since get(0) throws otherwise; the only shown caller
        // checks this first.
        SPCacheUtil.putLong(key, data.get(0).getTimeValue());
    }

    /**
     * 通讯会话消息列表，第一项是最新，转换成对象保存到 sp
     */
    private void saveInnerInfoLastMsg2Sp(List<InnerInfo> data) {
        if (data != null && data.size() > 0) {
            String userId = SystemManager.getInstance().getUserId();
            String key = "inner_info_last_msg_" + userId;
            SPCacheUtil.putString(key, data.get(0).getTitleThenContent());
        }
    }

    /**
     * 保存到 sp
     *
     * @param item{
     *                        key 目标用户 id
     *                        list 消息列表中的第一项（最新）
     *                        }
     */
    private void saveInnerInfoMediaLastMsg2Sp(Map.Entry<String, ArrayList<InnerInfo>> item) {
        // Stores the first, newest, message text under the user id, "_", and the entry's key.
        if (item != null && !item.getValue().isEmpty()) {
            String userId = SystemManager.getInstance().getUserId();
            String key = userId + "_" + item.getKey();
            SPCacheUtil.putString(key, item.getValue().get(0).getTitleThenContent());
        }
    }

    private void saveInnerInfo2Db(List<InnerInfo> data) {
        if (data != null && data.size() > 0) {
            // Copies the list so the asynchronous insert works on its own copy of the records,
            // apart from the caller's list.
            final List<InnerInfo> list = new ArrayList<>(data.size());
            list.addAll(data);
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Object> observableEmitter) throws Exception {
                    InnerInfoDao innerInfoDao = MyApplication.getApplication().getDaoSession()
                            .getInnerInfoDao();
                    // Inserts the whole batch in one greenDAO transaction.
                    innerInfoDao.insertInTx(list);
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        }
    }

}
