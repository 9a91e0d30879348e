/*
 * Runs the expand-home screen's server calls and passes their results to its view. Each public
 * method builds one request from mBaseExpandApi and hands it to makeRequest with an observer. That
 * observer calls a matching show method on mBaseView, and only if the view is not null when the
 * result arrives. sendApply, acceptJoinInvitation and isFriend also override onError, so the view
 * gets a failure value (null, or "NO") instead of hearing nothing. getUserInfo parses its reply
 * but passes nothing on.
 */
package com.belnevia.wisedu.plus.ui.expand.home;

import android.text.TextUtils;

import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.ExpandHomeBean;
import com.belnevia.wisedu.plus.model.ExpandUser;
import com.belnevia.wisedu.plus.model.FissionUser;
import com.belnevia.wisedu.plus.model.Imprint;
import com.belnevia.wisedu.plus.utils.ServiceHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpandHomePresnter extends BasePresenter<ExpandHomeContract.View> implements ExpandHomeContract.Presenter {

    /**
     * The view is stored in the inherited mBaseView; every callback reads it at delivery time
     * rather than capturing it here.
     */
    public ExpandHomePresnter(ExpandHomeContract.View view) {
        this.mBaseView = view;
    }


    @Override
    public void getUserInfo() {
        makeRequest(mBaseExpandApi.getUser(), new BaseObserver<Object>() {

            @Override
            public void onNextDo(Object o) {
                // The parsed user is currently not shown anywhere
                FissionUser data = ServiceHelper.getInstance().getModelFromObj(o, FissionUser.class);
                if (data == null) {
                    return;
                }
                if (mBaseView == null) {
                    return;
                }
            }
        });
    }

    @Override
    public void getMyImprintList(String lastId, long timeValue) {
        // The page size is fixed at 10 for every call; lastId and timeValue come from the caller
        // unchanged.
        makeRequest(mBaseExpandApi.getMyImPrint(lastId, 10, timeValue), new BaseObserver<List<Imprint>>() {
            @Override
            public void onNextDo(List<Imprint> list) {
                if (mBaseView != null) {
                    mBaseView.showMyImprintList(list);
                }
            }
        });
    }

    @Override
    public void getLastNotesUserList() {
        makeRequest(mBaseExpandApi.getLastNotesUserList(), new BaseObserver<List<ExpandUser>>() {

            @Override
            public void onNextDo(List<ExpandUser> list) {
                if (mBaseView != null) {
                    mBaseView.showLastNotesUserList(list);
                }
            }
        });
    }

    @Override
    public void getFriendsCount(String userId) {
        makeRequest(mBaseExpandApi.getFriendsCount(userId), new BaseObserver<Integer>() {
            @Override
            public void onNextDo(Integer integer) {
                if (mBaseView != null) {
                    mBaseView.showFriendsCount(integer);
                }
            }
        });
    }

    @Override
    public void addLike(Map<String, String> map) {
        makeRequest(mBaseExpandApi.addLike(map), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null) {
                    mBaseView.showLike();
                }
            }
        });
    }

    @Override
    public void sendApply(Map<String, String> map) {
        makeRequest(mBaseExpandApi.sendApply(map), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null) {
                    // On success the message is an empty string, so the view can tell success
                    // apart by a non-null result with no text.
                    mBaseView.showApplyResult(o, "");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // The base error handling runs first; the view is then told of the failure as
                // well.
                super.onError(throwable);
                if (mBaseView != null) {
                    String msg = throwable.getMessage();
                    // A null or empty message is passed on as is; otherwise the "api_error" marker
                    // is removed, e.g. "api_errorAlready applied" becomes "Already applied".
                    if (!TextUtils.isEmpty(msg)) {
                        msg = msg.replace("api_error", "");
                    }
                    // A null result is how the view learns that the apply request failed.
                    mBaseView.showApplyResult(null, msg);
                }
            }
        });
    }

    @Override
    public void getUserInfoById(String userId) {
        makeRequest(mBaseExpandApi.getUserInfoByUserId(userId), new BaseObserver<ExpandHomeBean>() {

            @Override
            public void onNextDo(ExpandHomeBean expandHomeBean) {
                if (mBaseView != null) {
                    mBaseView.showUserInfoById(expandHomeBean);
                }
            }
        });
    }

    @Override
    public void acceptJoinInvitation(String userId) {
        Map<String, String> map = new HashMap<>();
        // The signed-in user's id from SystemManager goes in as userId, and the id passed in goes
        // in as friendId.
        map.put("userId", SystemManager.getInstance().getUserId());
        map.put("friendId", userId);
        makeRequest(mBaseExpandApi.acceptJoinInvitation(map), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null) {
                    mBaseView.showAcceptJoinInvitation(o);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (mBaseView != null) {
                    // As with sendApply, null tells the view the request failed.
                    mBaseView.showAcceptJoinInvitation(null);
                }
            }
        });
    }

    @Override
    public void isFriend(String id,String fId) {
        makeRequest(mBaseExpandApi.isFriend(id,fId), new BaseObserver<String>(){
            @Override
            public void onNextDo(String aBoolean) {
                if(mBaseView != null){
                    mBaseView.showIsFriend(aBoolean);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if(mBaseView != null) {
                    // Any request failure is reported to the view as the string "NO".
                    mBaseView.showIsFriend("NO");
                }
            }
        });
    }

    @Override
    public void getApplyNum(String id) {
        makeRequest(mBaseExpandApi.getApplyCount(id), new BaseObserver<Integer>(){
            @Override
            public void onNextDo(Integer integer) {
                if(mBaseView != null){
                    mBaseView.showApplyNum(integer);
                }
            }
        });
    }

    @Override
    public void uploadBrowseRecord(String id) {
        // Initial capacity 1 fits the single entry put into it.
        HashMap<String, String> map = new HashMap<>(1);
        map.put("userId", id);
        // Unlike the other methods, this one sends its request through the ServiceHelper
        // singleton's makeRequest rather than the inherited one.
        ServiceHelper.getInstance().makeRequest(mBaseExpandApi.browseRecord(map), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null) {
                    mBaseView.showBrowsRecordResult();
                }
            }
        });
    }
}
