/*
 * Profile provider that ChatKit calls with a list of user ids. It joins the ids into one
 * comma-separated string, fetches names and avatars for all of them in a single server request,
 * and returns the result through the ChatKit callback. The instance is a lazily created singleton.
 * getAllUsers returns a shared static list that starts empty.
 */
package com.belnevia.wisedu.todayschool.lccode;

import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.LCChatProfileProvider;
import cn.leancloud.chatkit.LCChatProfilesCallBack;

import com.ixsalio.http.model.LCUserListBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 这是一个获取用户头像和昵称的代理类
 * 主要思想是，由开发者将所有用户的头像和昵称存放到自己的服务器中，chatkit在需要用户头像和昵称的时候会自动调用 fetchProfiles() 方法。
 */

public class LCUserProvider implements LCChatProfileProvider{
    private static LCUserProvider customUserProvider;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized LCUserProvider getInstance() {
        if (null == customUserProvider) {
            customUserProvider = new LCUserProvider();
        }
        return customUserProvider;
    }

    private static List<LCChatKitUser> partUsers = new ArrayList<>();

    private LCUserProvider() {
    }

    @Override
    public void fetchProfiles(List<String> list, LCChatProfilesCallBack profilesCallBack) {
        // 直接向服务器发送用户id，并返回给用户头像和昵称
        String userIds = "";
        // Example: ["a"] gives "a". ["a","b","c"] gives "a,b,c," after the loop and "a,b,c" once
        // the last character is cut. An empty list skips the loop and reaches substring with end
        // index -1, which throws StringIndexOutOfBoundsException.
        if (list.size() == 1){
            userIds = list.get(0);
        }else{
            // 用逗号拼接，最后去掉末尾多出的逗号
            for (int i = 0; i < list.size(); i++) {
                userIds = userIds+list.get(i)+",";
            }
            userIds = userIds.substring(0,userIds.length()-1);
        }
        RetrofitManage.getInstance().getUserProfiles(userIds)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<LCUserListBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    // On a request error the callback is called with the error.
                    @Override
                    public void onError(Throwable e) {
                        profilesCallBack.done(null, e instanceof Exception ? (Exception) e : new Exception(e));
                    }

                    @Override
                    public void onNext(LCUserListBean bean) {
                        List<LCChatKitUser> users = new ArrayList<>();
                        // Users are built only when the response code is 1. Any other code still
                        // calls done with an empty list and no error, so ChatKit sees a success
                        // that carries no profiles.
                        if (bean.getCode()==1){
                            for (LCUserListBean.DatasBean.UserListBean userListBean : bean.getDatas().getUserList()) {
                                users.add(new LCChatKitUser(userListBean.getUser_id(), userListBean.getFull_name(), userListBean.getHead_url()));
                            }
                        }

                        profilesCallBack.done(users, null);
                    }
                });
    }

    @Override
    public List<LCChatKitUser> getAllUsers() {
        return partUsers;
    }
}
