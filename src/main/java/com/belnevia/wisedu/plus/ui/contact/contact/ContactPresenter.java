/*
 * Loads the contact screen's data for a ContactContract.View: discover hints, followers,
 * statistics and the count of followed media. Each network result reaches the view only while
 * mBaseView is non-null. It also keeps a per-user frequent-contacts list, stored as a JSON string
 * in the SP cache. The static helpers read, save and clear that list, and saving or clearing posts
 * a SaveFrequentContactEvent on the default EventBus. getFrequentContacts shows at most 30 stored
 * entries, and getNewestFrequentContactsUserInfo merges fresh server data into the stored list.
 */
package com.belnevia.wisedu.plus.ui.contact.contact;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.module.basis.util.sp.SPCacheUtil;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.api.MediaApi;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.Discover;
import com.belnevia.wisedu.plus.model.Statistic;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.user.bean.event.SaveFrequentContactEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ContactPresenter extends BasePresenter<ContactContract.View> implements ContactContract.Presenter {
    ContactPresenter(@NonNull ContactContract.View baseView) {
        mBaseView = baseView;
    }

    /**
     * The key includes the current user id, so each user has a separate list; a null id still
     * gives the key "null_FrequentContact".
     */
    private static String getFrequentContactKey() {
        return SystemManager.getInstance().getUserId() + "_FrequentContact";
    }

    /**
     * 清空历史联系人
     */
    public static void clearFrequentContactList() {
        // An empty string reads back as an empty list, and the posted event carries null instead
        // of a contact.
        SPCacheUtil.putString(getFrequentContactKey(), "");
        EventBus.getDefault().post(new SaveFrequentContactEvent(null));
    }

    /**
     * 获取历史联系人列表
     */
    public static List<UserComplete> getFrequentContactList() {
        final String localUserComplete = SPCacheUtil.getString(getFrequentContactKey(), "");
        // A missing or empty value yields a new empty list; otherwise Gson parses a new ArrayList,
        // so callers may change the result freely.
        return !TextUtils.isEmpty(localUserComplete) ? new Gson().fromJson(localUserComplete, new TypeToken<ArrayList<UserComplete>>() {
        }.getType()) : new ArrayList<>(0);

    }

    /**
     * 保存历史联系人到本地
     *
     * @param userComplete 需要保存的用户
     */
    public static void saveFrequentContact(UserComplete userComplete) {
        final String userId = SystemManager.getInstance().getUserId();
        // Nothing is stored, and no event is posted, for a null contact or an empty user id.
        if (userComplete == null || TextUtils.isEmpty(userId)) return;
        final List<UserComplete> userCompleteList = getFrequentContactList();
        // Matching uses UserComplete.equals. With [A,B,C], saving C gives [C,A,B], saving A
        // returns early without writing, and saving a new D gives [D,A,B,C]. The stored list has
        // no size cap here.
        if (userCompleteList.contains(userComplete)) {
            final int index = userCompleteList.indexOf(userComplete);
            if (index == 0) return;
            userCompleteList.add(0, userCompleteList.remove(index));
        } else {
            userCompleteList.add(0, userComplete);
        }
        // The whole list is rewritten before the event is posted with the saved contact.
        SPCacheUtil.putString(getFrequentContactKey(), new Gson().toJson(userCompleteList));
        EventBus.getDefault().post(new SaveFrequentContactEvent(userComplete));
    }

    /**
     * 获取发现提示信息
     */
    @Override
    public void getDiscover() {
        makeRequest(mBaseUserApi.getDiscover(), new BaseObserver<Discover>() {
            @Override
            public void onNextDo(Discover discover) {
                if (mBaseView != null)
                    mBaseView.showDiscover(discover);
            }
        });
    }

    /**
     * 我的关注者列表
     */
    @Override
    public void getFollowers(final int offset) {
        final String userId = SystemManager.getInstance().getUserId();
        // Followers are fetched in pages of 20 starting at the caller's offset.
        makeRequest(mBaseUserApi.getFollowers(userId, 20, offset), new BaseObserver<List<UserComplete>>() {
            @Override
            public void onNextDo(List<UserComplete> userCompleteList) {
                if (mBaseView != null)
                    mBaseView.showFollowers(userCompleteList);
            }
        });
    }

    /**
     * 我的统计数据
     */
    @Override
    public void getStatistic() {
        final String userId = SystemManager.getInstance().getUserId();
        makeRequest(mBaseUserApi.getStatistic(userId), new BaseObserver<Statistic>() {
            @Override
            public void onNextDo(Statistic statistic) {
                if (mBaseView != null)
                    mBaseView.showStatistic(statistic);
            }
        });
    }

    /**
     * 获取历史联系人列表
     */
    @Override
    public void getFrequentContacts(boolean isNeedUpdateUserInfo) {
        List<UserComplete> userCompleteList = getFrequentContactList();
        // Only the displayed list is capped, and storage keeps every entry; with 35 stored,
        // indices 0 to 29 are shown through a subList view.
        if (userCompleteList.size() > 30)
            userCompleteList = userCompleteList.subList(0, 30);
        if (mBaseView != null) {
            mBaseView.showFrequentContacts(userCompleteList, isNeedUpdateUserInfo);
        }
    }

    @Override
    public void getNewestFrequentContactsUserInfo(final List<UserComplete> userCompleteList) {
        // Ids are joined with commas, so users with ids 5, 8 and 9 give "5,8,9"; an empty list
        // sends an empty string.
        final StringBuilder userIds = new StringBuilder();
        for (int i = 0, len = userCompleteList.size(); i < len; i++) {
            if (i != 0)
                userIds.append(",");
            userIds.append(userCompleteList.get(i).getId());
        }
        makeRequest(mBaseUserApi.getUserInfoList(userIds.toString()), new BaseObserver<List<UserComplete>>() {
            @Override
            public void onNextDo(List<UserComplete> newUserCompletes) {
                // The stored list is reloaded when the response arrives, so saves made while the
                // request was pending are kept. Only stored entries equal to a returned user are
                // replaced in place, order stays unchanged, and returned users not in storage are
                // ignored.
                final List<UserComplete> userCompleteListLocal = getFrequentContactList();
                for (UserComplete newUserComplete : newUserCompletes) {
                    if (userCompleteListLocal.contains(newUserComplete))
                        userCompleteListLocal.set(userCompleteListLocal.indexOf(newUserComplete), newUserComplete);
                }
                SPCacheUtil.putString(getFrequentContactKey(), new Gson().toJson(userCompleteListLocal));
                if (mBaseView != null) {
                    mBaseView.showNewestFrequentContacts(userCompleteListLocal);
                }
            }
        });
    }

    @Override
    public void getMyFocusMediaCount(String userId) {

        // This request goes through ServiceHelper's MediaApi and makeRequest rather than the
        // inherited mBaseUserApi.
        MediaApi mediaApi = ServiceHelper.getInstance().getService(MediaApi.class);

        ServiceHelper.getInstance().makeRequest(mediaApi.getMyFocusMediaCount(userId), new BaseObserver<Integer>() {
            @Override
            public void onNextDo(Integer integer) {
                // Only a positive count updates the view; zero or a negative value leaves it
                // unchanged.
                if (integer>0 && mBaseView!=null){
                    mBaseView.showMyFocusMediaCount(integer);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
