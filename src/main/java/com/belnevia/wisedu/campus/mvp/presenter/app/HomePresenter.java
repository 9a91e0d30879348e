package com.belnevia.wisedu.campus.mvp.presenter.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.im.v2.AVIMConversation;

import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.im.IMHelper;
import com.belnevia.wisedu.campus.manager.SystemBootManager;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.base.BasePresente;
import com.belnevia.wisedu.plus.ui.home.HomeContract;
import com.belnevia.wisedu.todayschool.lccode.LCHelper;
import com.ixsalio.http.model.AssociateClassBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;

public class HomePresenter extends BasePresente<HomeContract.View> implements HomeContract.Presenter {

    private HomeMsgReceiver mHomeMsgReceiver;
    public static final int NAV_INDEX_CLASS_MATE = 1;

    public HomePresenter(HomeContract.View mBaseView) {
        this.mBaseView = mBaseView;
        this.startShow();
    }

    @Override
    public void getModelView() {

    }

    @Override
    public void getAssocitaClass() {
        String userId = CacheFactory.loadSpCache("user_id", String.class, null);
        RetrofitManage.getInstance()
                .getAssociateClass(userId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<AssociateClassBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AssociateClassBean associateClassBean) {
                        if(associateClassBean.getData().size()<=0){
                            mBaseView.showDot();
                        }
                    }
                });
    }


    private void startShow() {
        openMessageBroadcast();
    }

    /**
     * 展示首页
     */
    public void showHomePage(){
        mBaseView.switchFragment(0);
        mBaseView.setCurrentTab(0);
    }

    private void openMessageBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belnevia.wised.unread.message.size.changed");
        filter.addAction("action.refresh.app.message");
        mHomeMsgReceiver = new HomeMsgReceiver();
        LocalBroadcastManager.getInstance(UIUtils.getContext()).registerReceiver(mHomeMsgReceiver, filter);
        IMHelper.refreshGlobalUnReadMsg();//打开消息广播的时候，主动刷新全局未读消息数
    }

    /**
     * 两次点击退出应用
     */
    private static Boolean isExit = false;

    public void exitBy2Click() {
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(mBaseView.getContext(), UIUtils.getString(R.string.quti_hint), Toast.LENGTH_SHORT).show();
            try {
                new Timer().schedule(new TimerTask() {

                    @Override
                    public void run() {
                        isExit = false; // 取消退出
                    }
                }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
            } catch (Exception e) {
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.i(e.getMessage(), e);
                }
                SystemBootManager.getInstance().bootGuide(8, mBaseView.getContext());
            }

        } else {//退出时，加一层引导过度
            SystemBootManager.getInstance().bootGuide(8, mBaseView.getContext());
        }
    }


    public void onDestroy() {
        if (mHomeMsgReceiver != null) {
            LocalBroadcastManager.getInstance(UIUtils.getContext()).unregisterReceiver(mHomeMsgReceiver);
        }
    }


    private class HomeMsgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if ("action.refresh.app.message".equals(intent.getAction())) {

            } else if ("com.belnevia.wised.unread.message.size.changed".equals(intent.getAction())) {
                if (SystemManager.getInstance().isLogin() && LCHelper.IS_IM_ALREADY_LOGIN) {

                    //计算历史会话消息未读数量
                    List<String> conversationList = LCIMConversationItemCache.getInstance().getSortedConversationList();
                    List<AVIMConversation>  conversations = new ArrayList<>();
                    for (String conversationId:conversationList){
                        AVIMConversation getConversation = LCChatKit.getInstance().getClient().getConversation(conversationId);
                        conversations.add(getConversation);
                    }
                    int num = 0;

                    for (AVIMConversation conversation:conversations){
                        String kefuId= CacheFactory.loadSpCache("ke_fu_id", String.class, null);
                        if(conversation.getCreator() != null && kefuId!= null) {//不重复计算当前学校客服的会话数
                            if (!kefuId.equals(conversation.getCreator().toString())){
                                num += conversation.getUnreadMessagesCount();
                            }
                        }else {
                            num += conversation.getUnreadMessagesCount();
                        }
                    }
                    //计算系统消息未读数量
                    int systemMsgCount = CacheFactory.loadSpCache("system_msg_count", int.class, 0);
                    num += systemMsgCount;
                    mBaseView.refreshTabUnreadMessageSize(num);
                } else {
                    mBaseView.refreshTabUnreadMessageSize(0);
                }
            }
        }
    }
}
