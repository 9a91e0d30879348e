/*
 * Plays one consult video and lists related videos beneath it. onCreate binds the views, lets the
 * base class load the detail through initData, and asks ConsultVideoPresenter for recommendations.
 * The presenter answers through two callbacks: showFreshDetail loads the player and starts it
 * after a short delay, and showConsultVideoList keeps at most three items. While auto-rotate is
 * on, an orientation listener turns the screen and toggles fullscreen; onResume enables it and
 * onStop disables it. Players are released in onStop unless playback has finished, and otherwise
 * in onDestroy, while share events from the event bus share the current video.
 */
package com.belnevia.wisedu.consult.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.activity.adatper.recyclerview.RecommendAdapter;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshResource;
import com.belnevia.wisedu.consult.video.ConsultVideoContract;
import com.belnevia.wisedu.consult.video.ConsultVideoPresenter;
import com.belnevia.wisedu.consult.video.JZCustomVideoPlayer;
import com.belnevia.wisedu.consult.video.JZMediaIjkplayer;
import com.belnevia.wisedu.plus.utils.ShareUtils;
import com.belnevia.wisedu.user.bean.ShareConsultEvent;
import com.belnevia.wisedu.user.utils.InfoSpUtil;
import com.belnevia.wisedu.widget.DividerDecoration;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;
import com.ixsalio.http.model.ConsultDetailBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 资讯视频详情页
 */

public class ConsultVideoDetailActivity extends ConsultDetailBaseActivity implements ConsultVideoContract.View {


    @Override
    protected boolean isNeedStatusBarDarkMode() {
        return false;
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_video_detail);
        initWaveProgress();
        getView();

        // View lookups must come after setContentView; moved earlier, every findViewById here
        // would return null.
        consultVideoBack = findViewById(R.id.consult_video_back);
        consultVideoBack.setOnClickListener(this);
        jzVideoPlayerStandard = findViewById(R.id.video_player);
        consultTitle = findViewById(R.id.consult_video_title);
        relativeShare = findViewById(R.id.relative_share);
        consultVideoOrigin = findViewById(R.id.consult_video_origin);
        consultVideoAuthor = findViewById(R.id.consult_video_author);
        wechatCircle = findViewById(R.id.wechat_circle);
        wechatCircle.setOnClickListener(this);
        qzoneRoom = findViewById(R.id.qzone_room);
        qzoneRoom.setOnClickListener(this);

        // initData runs before initConsultVideo, so the recommendation request there sees whatever
        // freshId holds at that point.
        initData();

        initConsultVideo();

        // The listener is only built here; it starts reporting angles once onResume enables it and
        // stops after onStop disables it.
        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                // getRotationStatus returns 0 both when auto-rotate is off and when the setting
                // cannot be read, so either case ignores every angle.
                if(getRotationStatus() == 0) return;
                //只有开启了重力感应，播放中(3)或未开始(0)时 才响应方向变化
                if(jzVideoPlayerStandard != null && (jzVideoPlayerStandard.currentState == 3
                        || jzVideoPlayerStandard.currentState == 0)){
                    // Angles are degrees 0 to 359, and -1 (device lying flat) matches no band.
                    // Only three bands act: 340 to 359 and 0 to 10 portrait, 260 to 280 landscape,
                    // 70 to 90 reverse landscape. Any other angle, such as 300 or 30, leaves
                    // orientation and fullscreen unchanged.
                    if (rotation >= 340 || (rotation >= 0 && rotation <= 10)) {
                        // Coming back upright requests portrait and takes the current player, if
                        // any, out of fullscreen.
                        onOrientationPortrait();
                        //竖屏时退出全屏状态
                        if(JZVideoPlayerManager.getCurrentJzvd()!=null) {
                            JZVideoPlayerManager.getCurrentJzvd().autoQuitFullscreen();
                        }
                    } else if (rotation >= 260 && rotation <= 280) {
                        // Both landscape bands switch the current player to fullscreen with the
                        // same argument; they differ only in the orientation they request.
                        onOrientationLandscape();
                        if(JZVideoPlayerManager.getCurrentJzvd()!=null) {
                            JZVideoPlayerManager.getCurrentJzvd().autoFullscreen(1.0f);
                        }
                    }else if(rotation >=70 && rotation <= 90){
                        onOrientationReverseLandscape();
                        if(JZVideoPlayerManager.getCurrentJzvd()!=null) {
                            JZVideoPlayerManager.getCurrentJzvd().autoFullscreen(1.0f);
                        }
                    }
                }

            }
        };
    }

    /**
     * 初始化推荐列表
     */
    private void initConsultVideo(){
        consultList = findViewById(R.id.recommend_video_list);
        consultList.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(this);
        consultList.addItemDecoration(new DividerDecoration());
        consultList.setLayoutManager(layoutManager);
        recommendList = new ArrayList<>();
        // The adapter is given recommendList itself, so later clear and addAll calls on that list
        // change what it shows once notifyDataSetChanged runs.
        recommendAdapter = new RecommendAdapter(this, recommendList, false, consultList);
        recommendAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A negative position, as RecyclerView reports for a holder that is no longer
                // bound, is ignored; position indexes recommendList directly because the adapter
                // shares that list.
                if (position < 0) return;
                FreshItem recommendItem = recommendList.get(position);
                if (recommendItem == null) return;
                FreshResource reference = recommendItem.reference;
                if (reference != null) {
                    if (!TextUtils.isEmpty(reference.localUrl)) {
                        //本地资讯内容
                        if (InfoSpUtil.putBoolean(recommendItem.freshId, true)) {
                            recommendItem.readNum++;
                        }
                    }else if (!TextUtils.isEmpty(reference.srcUrl)) {
                        //外站资讯
                        if (InfoSpUtil.putBoolean(recommendItem.freshId, true)) {
                            recommendItem.readNum++;
                        }
                    }

                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        consultList.setAdapter(recommendAdapter);
        // The presenter is created only after the list and adapter exist, because its list
        // callback writes into both; with an empty freshId no request is made and the list stays
        // empty.
        videoPresenter = new ConsultVideoPresenter(this);
        if (!TextUtils.isEmpty(freshId)) {
            videoPresenter.getConsultVideoList(freshId);
        }
    }

    /**
     * 返回详情数据
     */
    @Override
    public void showFreshDetail(ConsultDetailBean consultDetailBean, String text) {
        // The base class handles the detail first; the player is set up only when both the bean
        // and its data are present.
        super.showFreshDetail(consultDetailBean, text);
        if(consultDetailBean != null){
            ConsultDetailBean.DataBean data = consultDetailBean.getData();
            if(data == null) return;
            // A missing title becomes an empty string for both the player and the title view.
            jzVideoPlayerStandard.setUp(data.getVideoAddress(), 0,
                    TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
            consultTitle.setText(TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
            // For a read count of 120 the label becomes "120阅读".
            consultVideoOrigin.setText(data.getReadCount()+"阅读");
            //自动播放
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    jzVideoPlayerStandard.startButton.performClick();
                }
            }, 200);
        }

    }

    /**
     * 返回推荐列表数据
     */
    @Override
    public void showConsultVideoList(List<FreshItem> list) {
        if(!ListUtils.isEmpty(list)){
            recommendList.clear();
            List<FreshItem> subList;
            // At most three recommendations are kept: 10 items give the first 3 through subList(0,
            // 3), and 3 or fewer are taken whole. When the list is empty the previous
            // recommendations stay on screen.
            if(list.size() >= 4){
                subList = list.subList(0,3);
            }else {
                subList = list;
            }
            // addAll copies the elements into recommendList, so the caller's list, or the subList
            // view over it, is not held after this call.
            recommendList.addAll(subList);
            recommendAdapter.notifyDataSetChanged();
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 添加方向感应事件
         */
        if (orientationEventListener != null && orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        }
        //设置全局的播放器
        JZVideoPlayer.setMediaInterface(new JZMediaIjkplayer());
    }
    @Override
    public void onStop() {
        super.onStop();
        if (orientationEventListener != null && orientationEventListener.canDetectOrientation()) {
            orientationEventListener.disable();
        }

        // Together with onDestroy, this releases the players once when the state reads the same at
        // both points: an unfinished video at stop and a finished one at destroy.
        if (jzVideoPlayerStandard.currentState != 6) {//未播放完毕时释放播放器
            JZCustomVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (jzVideoPlayerStandard.currentState == 6) {//播放完毕的在销毁时释放播放器
            JZCustomVideoPlayer.releaseAllVideos();
        }
    }

    /**
     * Every click goes to the base class first; only the back button is handled here, and it
     * closes the page.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.consult_video_back){
            finish();
        }
    }


    /**
     * Reads the system auto-rotate switch, where 1 means on and 0 means off; any failure to read
     * it is logged and counts as off.
     */
    @Override
    protected int getRotationStatus() {
        int rotationStatus = 0;
        try {
            rotationStatus = Settings.System.getInt(
                    UIUtils.getContext().getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotationStatus;
    }

    /**
     * These three helpers only request an orientation; the orientation listener decides when each
     * one runs.
     */
    protected void onOrientationPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected void onOrientationLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    protected void onOrientationReverseLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }

    //分享点击事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareConsultEvent event){
        //分享
        if(freshItem != null){
            // The event's content is not used. What gets shared is the base class's freshItem,
            // with its video address and title, marked as a video share; nothing happens while
            // freshItem is null.
            ShareUtils.share(this, freshItem.getData().getVideoAddress(),freshItem.getData().getTitle(),ShareUtils.VIDEO);
        }
    }


}
