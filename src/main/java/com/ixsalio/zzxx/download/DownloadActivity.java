/*
 * Shows the user's downloaded courses as swipeable tabs, one per course, each backed by a
 * per-course fragment built from the download manager's database query. Download events from the
 * shared download manager arrive through a listener registered in onResume and removed in
 * onDestroy. The listener holds the activity weakly and forwards each event only to the fragment
 * of the selected tab, tracked in courrentFragment. The shared isStop flag mutes progress updates
 * after any stop until the next start. Deleted video ids arrive through EventBus, are gathered in
 * deleteIds, and are posted together as one DeleteEvent when the user leaves with back.
 */
package com.ixsalio.zzxx.download;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.source.VidAuth;
import com.flyco.tablayout.SlidingTabLayout;
import com.own.aliyunplayer.gesture.database.LoadDbCourseDatasListener;
import com.own.aliyunplayer.gesture.download.AliyunDownloadInfoListener;
import com.own.aliyunplayer.gesture.download.AliyunDownloadManager;
import com.own.aliyunplayer.gesture.download.AliyunDownloadMediaInfo;
import com.own.aliyunplayer.gesture.download.DownloadCourseInfo;
import com.own.aliyunplayer.gesture.download.DownloadDataProvider;
import com.own.aliyunplayer.gesture.event.DeleteEvent;
import com.own.aliyunplayer.gesture.util.VidAuthUtil;
import com.ixsalio.http.base.BaseMvpActivity;
import com.ixsalio.zzxx.R;
import com.ixsalio.zzxx.download.adapter.CourseDownloadPageAdapter;
import com.ixsalio.zzxx.mvp.contract.DownloadContract;
import com.ixsalio.zzxx.mvp.presenter.DownLoadPresenter;
import com.ixsalio.zzxx.util.FileUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zzxx.bean.CourseDownloadPage;
import zzxx.event.DeleteVideoIdString;

/**
 * 下载界面
 */
@Route(path = "/zzxx/downloadActivity")
public class DownloadActivity extends BaseMvpActivity<DownLoadPresenter>  implements DownloadContract.View {
    /**
     * DOWNLOAD_ERROR is the Message.what that onError sends to PlayerHandler, and
     * DOWNLOAD_ERROR_KEY is the bundle key holding the error text.
     */
    private static final int DOWNLOAD_ERROR = 1;
    private static final String DOWNLOAD_ERROR_KEY = "error_key";
    private ImageView ivBack;
    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;
    private RelativeLayout rlEmpty;

    /**
     * 当前课程下的视频列表项
     **/
    private CourseDownloadFragment courrentFragment;
    /**
     * 播放器 Handler
     */
    private PlayerHandler playerHandler;

    /**
     * 下载监听
     */
    private MyDownloadInfoListener mDownloadInfoListener;

    /**
     * 阿里云下载管理器
     */
    private AliyunDownloadManager downloadManager;

    /**
     * 下载相关数据
     */
    private DownloadDataProvider downloadDataProvider;
    /**
     * 是否退出,stop的时候执行
     */
    private boolean isStop = false;
    /**
     * Holds ids of deleted videos, gathered from every DeleteVideoIdString event; it is null until
     * initData runs, and duplicates are kept.
     */
    private List<String> deleteIds;

    @Override
    protected void initView() {
        super.initView();
        ivBack = (ImageView) findViewById(R.id.iv_back);
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.sl_tablayout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        rlEmpty = (RelativeLayout) findViewById(R.id.rl_empty);
        // Must run after the views are found, since it attaches the click listener to ivBack.
        initListener();
    }

    private void initListener() {
        // 返回按钮
        ivBack.setOnClickListener(this);
        // The application context is passed so these long-lived singletons are not handed this
        // activity.
        downloadManager = AliyunDownloadManager.getInstance(mContext.getApplicationContext());
        downloadDataProvider = DownloadDataProvider.getSingleton(mContext.getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh listener is made on every resume and registered under this activity as key;
        // onDestroy removes it by the same key.
        mDownloadInfoListener = new MyDownloadInfoListener(this);
        downloadManager.setDownloadInfoListener(mDownloadInfoListener, this);
    }

    @Override
    protected void onDestroy() {
        // Removes the listener registered in onResume before the activity is torn down.
        downloadManager.removeDownloadInfoListener(this);
        super.onDestroy();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected void initData() {
        super.initData();
        // Created before the course load, so setDeletIds keeps ids from this point on; before this
        // it ignores them.
        deleteIds = new ArrayList<>();
        // 获取所有课程,进而获取所有的视频
        getAllCourse();
        // 获取手机空间大小和剩余空间大小
        getPhoneSpace();
        // 下载数据载入
        downloadDataProvider.restoreMediaInfo(null);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_download;
    }

    /**
     * 点击事件处理方法
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected DownLoadPresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    /**
     * 获取所有课程
     */
    public void getAllCourse() {
        // The course query returns through a callback; if the manager is null, neither the pager
        // nor the empty view is touched.
        if (downloadManager != null) {
            downloadManager.findAllCourseByDb(new LoadDbCourseDatasListener() {
                @Override
                public void onLoadSuccess(List<DownloadCourseInfo> courseInfoList) {
                    // With no courses the empty view is shown and the pager gets no adapter, so
                    // courrentFragment stays null and download events update no list.
                    if (courseInfoList.size() == 0) {
                        setEmptyViewShow(true);
                    } else {
                        setEmptyViewShow(false);
                        CourseDownloadPageAdapter downloadPageAdapter = new CourseDownloadPageAdapter(getSupportFragmentManager());

                        // One page per course: the tab title is the course name, and each fragment
                        // is created up front with this activity, the course id and the shared
                        // manager.
                        List<CourseDownloadPage> pages = new ArrayList<>(courseInfoList.size());
                        for (DownloadCourseInfo courseInfo : courseInfoList) {
                            CourseDownloadPage page = new CourseDownloadPage();
                            page.setCourseId(courseInfo.getCourseId());
                            page.setCourseName(courseInfo.getCourseName());
                            page.setTitle(courseInfo.getCourseName());
                            page.setFragment(CourseDownloadFragment.getInstance(DownloadActivity.this
                                    , courseInfo.getCourseId(), downloadManager));
                            pages.add(page);
                        }
                        downloadPageAdapter.setPages(pages);
                        viewPager.setAdapter(downloadPageAdapter);
                        slidingTabLayout.setViewPager(viewPager);
                        slidingTabLayout.setCurrentTab(0);
                        // The page-change listener is added only after this line, so the first
                        // page's fragment must be recorded here by hand, or events would have no
                        // target until the user swipes.
                        courrentFragment = (CourseDownloadFragment) downloadPageAdapter.getItem(0);
                        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // getItem returns the fragment stored in the page list, not a new
                                // one, so after selecting tab 2, progress goes only to the
                                // fragment of the course at index 2.
                                courrentFragment = (CourseDownloadFragment) downloadPageAdapter.getItem(position);
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 刷新下载vidAuth
     *
     * @param downloadMediaInfo
     */
    private void refreshDownloadVidAuth(final AliyunDownloadMediaInfo downloadMediaInfo) {
        // 获取VidAuth
        VidAuthUtil.getVidAuth(downloadMediaInfo.getVid(), new VidAuthUtil.OnAuthResultListener() {
            @Override
            public void onSuccess(String cipherToken, String cipherTimeStamp) {
                // On success a new VidAuth with the same vid replaces the item's auth, and the
                // download is prepared again with 0 as the quality argument. On failure nothing is
                // retried.
                if (downloadManager != null) {
                    VidAuth vidAuth = new VidAuth();
                    vidAuth.setVid(downloadMediaInfo.getVid());
                    vidAuth.setPlayAuth(cipherTimeStamp);
                    downloadMediaInfo.setmVidAuth(vidAuth);
                    downloadManager.prepareDownloadByQuality(downloadMediaInfo, 0);
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    //展示空的页面
    public void setEmptyViewShow(boolean isShow) {
        // rlEmpty is null until initView has run, so an early call does nothing.
        if (rlEmpty != null) {
            rlEmpty.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void getPhoneSpace() {
        FileUtil.getSdcardAvailableSize();
        FileUtil.getSdcardTotalSize();
    }

    /**
     * Runs on the main thread, as onBackPressed does, so deleteIds is only touched from the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getdelete(DeleteVideoIdString deleteVideoIdString) {

        setDeletIds(deleteVideoIdString.getDeleteString());
    }

    public void setDeletIds(List<String> deletid) {
        if (deleteIds != null) {
            // Appends without removing duplicates, and the loop logs the whole list so far: events
            // [a] then [b] log a, then a and b.
            deleteIds.addAll(deletid);
            for (int i = 0; i < deleteIds.size(); i++) {
                Log.d("LF78790", "videoId=" + deleteIds.get(i));
            }
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        if (deleteIds != null) {
            // Posts every id collected in this session at once. Once initData has run the list is
            // never null, so an empty list is posted when nothing was deleted.
            EventBus.getDefault().post(new DeleteEvent(deleteIds));
        }

    }

    private static class PlayerHandler extends Handler {

        /**
         * A weak reference, so a queued message does not keep a closed activity alive.
         */
        private final WeakReference<DownloadActivity> mActivty;

        public PlayerHandler(DownloadActivity activity) {
            mActivty = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is dropped.
            DownloadActivity activity = mActivty.get();
            super.handleMessage(msg);
            if (activity != null) {
                switch (msg.what) {
                    case DOWNLOAD_ERROR:
                        break;
                }
            }
        }
    }

    private static class MyDownloadInfoListener implements AliyunDownloadInfoListener {

        /**
         * The manager keeps this listener until it is removed, so only a weak reference to the
         * activity is held.
         */
        private WeakReference<DownloadActivity> weakReference;

        public MyDownloadInfoListener(DownloadActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onPrepared(List<AliyunDownloadMediaInfo> arr) {

        }

        @Override
        public void onStart(AliyunDownloadMediaInfo downloadMediaInfo) {
            DownloadActivity activity = weakReference.get();
            if (activity != null) {
                // Clears the flag that onStop set, so onProgress updates the list again.
                activity.isStop = false;
            }
        }

        @Override
        public void onProgress(AliyunDownloadMediaInfo downloadMediaInfo, int progress) {
            DownloadActivity activity = weakReference.get();
            // Progress is dropped while isStop is set, and only the selected tab's fragment is
            // updated. Since isStop is one flag for all items, stopping one item mutes progress
            // for all of them until any item starts.
            if (null != activity && !activity.isStop) {
                if (null != activity.courrentFragment) {
                    activity.courrentFragment.updateInfoStatusAndProgress(downloadMediaInfo);
                }
            }
        }


        @Override
        public void onStop(AliyunDownloadMediaInfo downloadMediaInfo) {
            DownloadActivity activity = weakReference.get();
            if (activity != null) {
                // Tells the manager to stop this item, then sets isStop before refreshing the row.
                activity.downloadManager.stopDownload(downloadMediaInfo);
                activity.isStop = true;
                if (null != activity.courrentFragment) {
                    activity.courrentFragment.updateInfoStatusAndProgress(downloadMediaInfo);
                }
            }
        }

        @Override
        public void onCompletion(AliyunDownloadMediaInfo downloadMediaInfo) {
            DownloadActivity activity = weakReference.get();
            if (activity != null) {
                // The fragment update and the provider update happen together under the activity's
                // monitor.
                synchronized (activity) {
                    if (null != activity.courrentFragment) {
                        activity.courrentFragment.updateInfoStatusAndProgress(downloadMediaInfo);
                    }
                    if (null != activity.downloadDataProvider) {
                        // Records the finished item in the shared data provider.
                        activity.downloadDataProvider.addDownloadMediaInfo(downloadMediaInfo);
                    }
                }
            }
        }

        @Override
        public void onDeleteAll() {

        }

        @Override
        public void onError(AliyunDownloadMediaInfo downloadMediaInfo,
                            ErrorCode errorCode, String msg, String requestId) {
            DownloadActivity activity = weakReference.get();
            if (activity != null) {
                //刷新列表状态
                if (null != activity.courrentFragment) {
                    activity.courrentFragment.updateInfoStatusAndProgress(downloadMediaInfo);
                }
                // Only these two codes, an unknown POP server error and expired auth info, fetch a
                // new auth and prepare the download again; any other error only refreshes the row.
                if (errorCode.getValue() == ErrorCode.ERROR_SERVER_POP_UNKNOWN.getValue()) {
                    activity.refreshDownloadVidAuth(downloadMediaInfo);
                }
                if (errorCode.getValue() == ErrorCode.ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME.getValue()) {
                    activity.refreshDownloadVidAuth(downloadMediaInfo);
                }
                Message rootMessage = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString(DOWNLOAD_ERROR_KEY, msg);
                rootMessage.setData(bundle);
                rootMessage.what = DOWNLOAD_ERROR;
                // A new handler is made for each error and bound to the Looper of the thread
                // calling onError.
                activity.playerHandler = new PlayerHandler(activity);
                activity.playerHandler.sendMessage(rootMessage);
            }
        }

        @Override
        public void onWait(AliyunDownloadMediaInfo downloadMediaInfo) {

        }

        @Override
        public void onDelete(AliyunDownloadMediaInfo downloadMediaInfo) {
            DownloadActivity activity = weakReference.get();
            if (activity != null && null != activity.courrentFragment) {
                // Only the selected tab's fragment is told the delete finished.
                activity.courrentFragment.deleteVideoFinish();
            }
        }

        @Override
        public void onFileProgress(AliyunDownloadMediaInfo downloadMediaInfo) {

        }

        @Override
        public void onAdd(AliyunDownloadMediaInfo downloadMediaInfo) {

        }
    }
}
