/*
 * Lists the downloaded videos of one course, grouped by section, and lets the user narrow the list
 * through a three-level filter panel of grade, chapter and section, or manage the list with
 * checkboxes, select-all and delete. Every lookup goes through the download manager's database
 * queries, and their results arrive in listener callbacks. Picking a filter item fills the next
 * level's list and records the chosen ids. Confirm, or a finished delete, then reloads the videos
 * for the deepest level chosen. Each video result is regrouped by section id and handed to a new
 * CourseDownloadProgressAdapter, which other code keeps current through
 * updateInfoStatusAndProgress and deleteVideoFinish.
 */
package com.ixsalio.zzxx.download;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.own.aliyunplayer.gesture.bean.AliyunMediaInfo;
import com.own.aliyunplayer.gesture.database.LoadDbChapterDatasListener;
import com.own.aliyunplayer.gesture.database.LoadDbDatasListener;
import com.own.aliyunplayer.gesture.database.LoadDbGradeDatasListener;
import com.own.aliyunplayer.gesture.database.LoadDbSectionDatasListener;
import com.own.aliyunplayer.gesture.download.AliyunDownloadManager;
import com.own.aliyunplayer.gesture.download.AliyunDownloadMediaInfo;
import com.own.aliyunplayer.gesture.download.DownloadChapterInfo;
import com.own.aliyunplayer.gesture.download.DownloadGradeInfo;
import com.own.aliyunplayer.gesture.download.DownloadSectionInfo;
import com.ixsalio.http.base.BaseFragment;
import com.ixsalio.zzxx.R;
import com.ixsalio.zzxx.adapter.FilterTabDownloadDataAdapter;
import com.ixsalio.zzxx.download.adapter.CourseDownloadProgressAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zzxx.bean.DownloadTopFilterBean;

@SuppressLint("ValidFragment")
public class CourseDownloadFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Comes from the constructor, not from the arguments Bundle. Every database query goes through
     * it, and the getDownloadVideo* methods do nothing while it is null.
     */
    private AliyunDownloadManager downloadManager;
    private RecyclerView rvVideoDownload;
    /**
     * Replaced by a new list on every non-empty load. Each entry is one section group, and its
     * index here is the group position passed to the adapter in updateInfoStatusAndProgress.
     */
    private List<AliyunMediaInfo> mediaInfoList;
    private CourseDownloadProgressAdapter mDownloadProgressAdapter;
    private LinearLayout llFilterBtnView, llMangeView, llHint;
    private TextView tvManger, tvConfirm, tvReset, tvFirstFilter, tvSecondFilter, tvHint, tvThirdFilter, tvDelete;
    /**
     * Mirrors whether management mode, with the bottom bar and checkboxes, is on.
     */
    private boolean showCheckbox = false;
    private RecyclerView ryFilterView;
    private RelativeLayout rlFilterView, rlEmpty;
    private ImageView ivFilterViewClose, ivFirstNext, ivSecondNext;
    private CheckBox mSelectCheckBox;
    /**
     * firstBeans holds the grades (level 0), secondBeans the chapters of the chosen grade (level
     * 1) and thirdBeans the sections of the chosen chapter (level 2). nowBeans is the list the
     * filter adapter was built over, so it is only cleared and refilled in place, never
     * reassigned.
     */
    private List<DownloadTopFilterBean> firstBeans, secondBeans, thirdBeans, nowBeans;
    private FilterTabDownloadDataAdapter tabDownloadDataAdapter;
    /**
     * An empty string means no grade is chosen. These three ids decide which query confirm and
     * deleteVideoFinish run.
     */
    private String firstFatherId;//一级类别id
    /**
     * -1 means no chapter is chosen.
     */
    private int secondFatherId;//二级类别id
    /**
     * Section id of the chosen level-2 item; -1 means none.
     */
    private int thirdId;
    private DownloadActivity activity;
    /**
     * Flipped on each click of the select-all checkbox, independent of the checkbox's own checked
     * state.
     */
    private boolean isSelectAll;
    private String courseId;
    /**
     * Starts at 0, so the first notFast check passes on any real clock.
     */
    private long lastClickTime;

    @SuppressLint("ValidFragment")
    public CourseDownloadFragment(DownloadActivity activity, AliyunDownloadManager downloadManager) {
        this.activity = activity;
        this.downloadManager = downloadManager;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_download;
    }

    /**
     * Builds the fragment and stores courseId under the "courseId" key that initData reads back.
     */
    public static CourseDownloadFragment getInstance(DownloadActivity activity, String courseId, AliyunDownloadManager downloadManager) {
        CourseDownloadFragment courseDownloadFragment = new CourseDownloadFragment(activity, downloadManager);
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        courseDownloadFragment.setArguments(bundle);
        return courseDownloadFragment;
    }

    @Override
    protected void initView(View view) {
        // Finds every view and sets this fragment as click listener. initData later uses
        // ryFilterView, so it depends on these lookups having run.
        rvVideoDownload = (RecyclerView) view.findViewById(R.id.ry_download_data);
        llFilterBtnView = (LinearLayout) view.findViewById(R.id.ll_shuaixuan);
        llFilterBtnView.setOnClickListener(this);
        tvManger = (TextView) view.findViewById(R.id.tv_manager);
        tvManger.setOnClickListener(this);
        llMangeView = (LinearLayout) view.findViewById(R.id.ll_mange_view);
        rlEmpty = (RelativeLayout) view.findViewById(R.id.rl_empty);
        rlFilterView = (RelativeLayout) view.findViewById(R.id.rl_filter_content);
        ryFilterView = (RecyclerView) view.findViewById(R.id.ry_filter_tab_data);
        ivFilterViewClose = (ImageView) view.findViewById(R.id.iv_close);
        llHint = (LinearLayout) view.findViewById(R.id.ll_hint);
        tvHint = (TextView) view.findViewById(R.id.tv_hint_text);
        tvFirstFilter = (TextView) view.findViewById(R.id.tv_first_filter);
        tvSecondFilter = (TextView) view.findViewById(R.id.tv_second_filter);
        tvThirdFilter = (TextView) view.findViewById(R.id.tv_thrid_filter);
        ivFirstNext = (ImageView) view.findViewById(R.id.iv_first_next);
        ivSecondNext = (ImageView) view.findViewById(R.id.iv_second_next);
        tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvReset = (TextView) view.findViewById(R.id.tv_reset);
        mSelectCheckBox = (CheckBox) view.findViewById(R.id.check_box_select);
        tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        mSelectCheckBox.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvFirstFilter.setOnClickListener(this);
        tvSecondFilter.setOnClickListener(this);
        ivFilterViewClose.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Throws if the fragment was not created with arguments, as getInstance does.
        courseId = getArguments().getString("courseId");
        firstBeans = new ArrayList<>();
        secondBeans = new ArrayList<>();
        thirdBeans = new ArrayList<>();
        nowBeans = new ArrayList<>();
        // The adapter shares the nowBeans list, so later clear/addAll calls followed by
        // notifyDataSetChanged are enough to change what the panel shows.
        tabDownloadDataAdapter = new FilterTabDownloadDataAdapter(R.layout.ry_filter_tab_item, nowBeans);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        ryFilterView.setLayoutManager(linearLayoutManager);
        ryFilterView.setAdapter(tabDownloadDataAdapter);
        // Starts two independent queries: the grade list for the filter panel and every downloaded
        // video of the course.
        showFirstCheck(courseId);
    }

    @Override
    public boolean needEventBus() {
        return false;
    }

    private void showFirstCheck(String courseId) {
        this.courseId = courseId;
        queryAllGrade(courseId);
        getDownloadVideoInCourse(courseId);
    }

    //    获取所有年级
    private void queryAllGrade(String courseId) {
        // When no grade is found, only nowBeans is cleared; firstBeans and the chosen ids keep
        // whatever they held before.
        downloadManager.findAllGradeByDb(courseId, new LoadDbGradeDatasListener() {
            @Override
            public void onLoadSuccess(List<DownloadGradeInfo> infos) {
                if (infos.size() == 0) {
                    nowBeans.clear();
                } else {
                    // A non-empty result drops all three levels and any selection, and blanks the
                    // three filter labels, so the panel restarts at the grade level.
                    nowBeans.clear();
                    firstBeans.clear();
                    secondBeans.clear();
                    thirdBeans.clear();
                    setFilterHintViewShow(true);
                    setFirstNextShow(false);
                    setSecondNextShow(false);
                    setTvFirstFilterText("");
                    setTvSecondFilterText("");
                    setTvThirdFilterText("");
                    firstFatherId = "";
                    secondFatherId = -1;
                    thirdId = -1;
                    // Builds one level-0 bean per grade, with -1 for the chapter and section ids.
                    // The panel is not opened here; the grade list shows only after reset or a
                    // click on the first filter label.
                    for (int i = 0; i < infos.size(); i++) {
                        DownloadTopFilterBean listBean = new DownloadTopFilterBean();
                        listBean.setFirstId(infos.get(i).getGradeId());
                        listBean.setChapterSectionName(infos.get(i).getGradeName());
                        listBean.setSecondId(-1);
                        listBean.setThird(-1);
                        listBean.setLevel(0);
                        firstBeans.add(listBean);
                    }
                }
            }
        });
    }

    //    根据年级id查询所有对应的章
    private void queryChapterByGradeId(String courseId, final String gradeId, boolean isDelete) {
        // isDelete is passed straight to the manager; every call in this class passes false.
        downloadManager.findAllChapterByDb(isDelete, courseId, gradeId, new LoadDbChapterDatasListener() {
            @Override
            public void onLoadSuccess(List<DownloadChapterInfo> infos) {
                // An empty result empties the visible list but leaves secondBeans as it was.
                if (infos.size() == 0) {
                    nowBeans.clear();
                    tabDownloadDataAdapter.notifyDataSetChanged();
                } else {
                    secondBeans.clear();
                    for (int i = 0; i < infos.size(); i++) {
                        DownloadTopFilterBean listBean = new DownloadTopFilterBean();
                        listBean.setFirstId(gradeId);
                        listBean.setChapterSectionName(infos.get(i).getChapterName());
                        // Chapter ids arrive as text and must be decimal integers here, or
                        // Integer.valueOf throws NumberFormatException.
                        listBean.setSecondId(Integer.valueOf(infos.get(i).getChapterId()));
                        listBean.setThird(-1);
                        listBean.setLevel(1);
                        secondBeans.add(listBean);
                    }
                    nowBeans.clear();
                    nowBeans.addAll(secondBeans);
                    // Shows the chapters in place of the grade list and opens the panel.
                    setFilterTobData(nowBeans);
                }
            }
        });
    }

    //    根据章id查询所有对应的节
    private void querySectionByChapterId(boolean isDelete, final String gradeId, final String chapterId) {
        // Only chapterId drives the query; gradeId is copied into each bean so that picking a
        // section can also restore firstFatherId.
        downloadManager.findAllSectionByDb(isDelete, chapterId, new LoadDbSectionDatasListener() {
            @Override
            public void onLoadSuccess(List<DownloadSectionInfo> infos) {
                if (infos.size() == 0) {
                    nowBeans.clear();
                    tabDownloadDataAdapter.notifyDataSetChanged();
                } else {
                    thirdBeans.clear();
                    for (int i = 0; i < infos.size(); i++) {
                        DownloadTopFilterBean listBean = new DownloadTopFilterBean();
                        listBean.setFirstId(gradeId);
                        listBean.setChapterSectionName(infos.get(i).getSectionName());
                        // Same integer-text rule as for chapter ids, applied to both the chapter
                        // and the section id.
                        listBean.setSecondId(Integer.valueOf(chapterId));
                        listBean.setThird(Integer.valueOf(infos.get(i).getSectionId()));
                        listBean.setLevel(2);
                        thirdBeans.add(listBean);
                    }
                    nowBeans.clear();
                    nowBeans.addAll(thirdBeans);
                    setFilterTobData(nowBeans);
                }
            }
        });
    }

    /**
     * Unfiltered load of the whole course. It is the first list shown, and the one reloaded after
     * a delete when no filter is set.
     */
    private void getDownloadVideoInCourse(String courseId) {
        if (downloadManager != null) {
            downloadManager.findAllVideoInCourseByDb(courseId, new LoadDbDatasListener() {
                @Override
                public void onLoadSuccess(List<AliyunDownloadMediaInfo> downloadMediaInfos) {
                    setDownloadVideoList(downloadMediaInfos, false);
                }
            });
        }
    }

    /**
     * Filters by both the stored courseId and the grade id. Chapter and section queries pass only
     * their own id.
     */
    private void getDownloadVideoInGrade(final String gradeId, final boolean isDelete) {
        if (downloadManager != null)
            downloadManager.findAllGradeVideoByDb(courseId, gradeId, new LoadDbDatasListener() {
                @Override
                public void onLoadSuccess(List<AliyunDownloadMediaInfo> dataList) {
                    setDownloadVideoList(dataList, isDelete);
                }
            });
    }

    private void getDownloadVideoInChapter(int chapterId, final boolean isDelete) {
        if (downloadManager != null) {
            downloadManager.findVideoInChapterByDb(chapterId, new LoadDbDatasListener() {
                @Override
                public void onLoadSuccess(List<AliyunDownloadMediaInfo> dataList) {
                    setDownloadVideoList(dataList, isDelete);
                }
            });
        }
    }

    private void getDownloadVideoInSection(int SectionId, final boolean isDelete) {
        if (downloadManager != null) {
            downloadManager.findVideoInSectionByDb(SectionId, new LoadDbDatasListener() {
                @Override
                public void onLoadSuccess(List<AliyunDownloadMediaInfo> dataList) {
                    setDownloadVideoList(dataList, isDelete);
                }
            });
        }
    }

    /**
     * Groups videos by section id. For example, A(section 5), B(section 7), C(section 5) gives {5:
     * [A, C], 7: [B]}, then two group items, each named after its first video's section name.
     * Group order follows HashMap key iteration, not the input order.
     */
    private void setDownloadVideoList(List<AliyunDownloadMediaInfo> dataList, boolean isDelete) {
        if (dataList.size() > 0) {
            setEmptyShow(false);
            Map<Integer, List<AliyunDownloadMediaInfo>> downloadMediaInfoMap = new HashMap<>();
            for (AliyunDownloadMediaInfo mediaInfo : dataList) {
                int sectionId = mediaInfo.getSectionId();
                // If an equal entry, as judged by the media info's equals, is already in the
                // group, it is removed and the new one is appended. A repeated video therefore
                // appears once, at the position of its last occurrence.
                if (downloadMediaInfoMap.containsKey(sectionId)) {
                    List<AliyunDownloadMediaInfo> list = downloadMediaInfoMap.get(sectionId);
                    if (list.contains(mediaInfo)) {
                        list.remove(mediaInfo);
                    }
                    list.add(mediaInfo);
                } else {
                    List<AliyunDownloadMediaInfo> infoList = new ArrayList<>();
                    infoList.add(mediaInfo);
                    downloadMediaInfoMap.put(sectionId, infoList);
                }
            }
            // A new list each time, so the adapter created below and updateInfoStatusAndProgress
            // both see only this result.
            mediaInfoList = new ArrayList<>();
            for (Integer key : downloadMediaInfoMap.keySet()) {
                List<AliyunDownloadMediaInfo> infoList = downloadMediaInfoMap.get(key);
                AliyunMediaInfo downloadMediaInfo = new AliyunMediaInfo();
                downloadMediaInfo.setSectionName(infoList.get(0).getSectionName());
                List<AliyunMediaInfo.DownloadVideoMidiainfo> downloadVideoMidiainfos = new ArrayList<>();
                for (AliyunDownloadMediaInfo aliyunDownloadMediaInfo : infoList) {
                    // Copies each download record field by field into the display type the adapter
                    // works with.
                    AliyunMediaInfo.DownloadVideoMidiainfo downloadVideoMidiainfo = new AliyunMediaInfo.DownloadVideoMidiainfo();
                    downloadVideoMidiainfo.setErrorCode(aliyunDownloadMediaInfo.getErrorCode());
                    downloadVideoMidiainfo.setErrorMsg(aliyunDownloadMediaInfo.getErrorMsg());
                    downloadVideoMidiainfo.setIsEncripted(aliyunDownloadMediaInfo.isEncripted());
                    downloadVideoMidiainfo.setVideoCover(aliyunDownloadMediaInfo.getVideoCover());
                    downloadVideoMidiainfo.setmDownloadIndex(aliyunDownloadMediaInfo.getDownloadIndex());
                    downloadVideoMidiainfo.setmDuration(aliyunDownloadMediaInfo.getDuration());
                    downloadVideoMidiainfo.setmFileHandleProgress(aliyunDownloadMediaInfo.getmFileHandleProgress());
                    downloadVideoMidiainfo.setmFormat(aliyunDownloadMediaInfo.getFormat());
                    downloadVideoMidiainfo.setmProgress(aliyunDownloadMediaInfo.getProgress());
                    downloadVideoMidiainfo.setmQuality(aliyunDownloadMediaInfo.getQuality());
                    downloadVideoMidiainfo.setmQualityIndex(aliyunDownloadMediaInfo.getQualityIndex());
                    downloadVideoMidiainfo.setmSavePath(aliyunDownloadMediaInfo.getSavePath());
                    downloadVideoMidiainfo.setmSize(aliyunDownloadMediaInfo.getSize());
                    downloadVideoMidiainfo.setmStatus(aliyunDownloadMediaInfo.getStatus());
                    downloadVideoMidiainfo.setmTitle(aliyunDownloadMediaInfo.getTitle());
                    downloadVideoMidiainfo.setmTrackInfo(aliyunDownloadMediaInfo.getTrackInfo());
                    downloadVideoMidiainfo.setmVid(aliyunDownloadMediaInfo.getVid());
                    downloadVideoMidiainfo.setmVidAuth(aliyunDownloadMediaInfo.getmVidAuth());
                    downloadVideoMidiainfo.setVideoCover(aliyunDownloadMediaInfo.getVideoCover());
                    downloadVideoMidiainfo.setVideoId(aliyunDownloadMediaInfo.getVideoId());
                    downloadVideoMidiainfos.add(downloadVideoMidiainfo);
                }
                downloadMediaInfo.setDownloadVideoMidiainfos(downloadVideoMidiainfos);
                mediaInfoList.add(downloadMediaInfo);

                // Runs once per group, each time building a fresh layout manager and adapter over
                // the same growing list. After the loop, the adapter in place covers all groups.
                setDownloadCourseView(mediaInfoList);
            }

        } else {
            // Empty result: the list is cleared and the empty view shown, but only once an adapter
            // exists. If the very first load is empty, nothing here changes.
            if (mDownloadProgressAdapter != null) {
                mediaInfoList.clear();
                mDownloadProgressAdapter.notifyDataSetChanged();
                setEmptyShow(true);
            }
        }
    }

    private void setDownloadCourseView(List<AliyunMediaInfo> infoList) {
        if (rvVideoDownload != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            rvVideoDownload.setLayoutManager(linearLayoutManager);
            // The adapter gets the manager and this fragment, in addition to the grouped list.
            mDownloadProgressAdapter = new CourseDownloadProgressAdapter(R.layout.layout_kemu_download_item, infoList, downloadManager, this);
            rvVideoDownload.setAdapter(mDownloadProgressAdapter);
        }
    }

    /**
     * Finds the video with the same vid in every group and updates it in place. Groups are
     * searched one by one; the break leaves only the inner loop.
     */
    public void updateInfoStatusAndProgress(AliyunDownloadMediaInfo downloadMediaInfo) {
        if (mDownloadProgressAdapter != null) {
            for (AliyunMediaInfo mediaInfo : mediaInfoList) {
                List<AliyunMediaInfo.DownloadVideoMidiainfo> aliyunMediaInfos = mediaInfo.getDownloadVideoMidiainfos();
                for (AliyunMediaInfo.DownloadVideoMidiainfo midiainfo : aliyunMediaInfos) {
                    if (midiainfo.getmVid().equals(downloadMediaInfo.getVid())) {
                        int position = aliyunMediaInfos.indexOf(midiainfo);
                        // A stopped download that is not at 100 keeps its stored progress, while
                        // its status still becomes Stop. For example, a Stop event reporting 40
                        // leaves a stored 55 unchanged. Any other event copies the progress
                        // across.
                        if (downloadMediaInfo.getStatus() == AliyunDownloadMediaInfo.Status.Stop
                                && downloadMediaInfo.getProgress() != 100) {

                        } else {
                            midiainfo.setmProgress(downloadMediaInfo.getProgress());
                        }
                        midiainfo.setmStatus(downloadMediaInfo.getStatus());
                        int index = mediaInfoList.indexOf(mediaInfo);
                        // Passes the group index in mediaInfoList and the video index inside that
                        // group, so only that one row is refreshed.
                        mDownloadProgressAdapter.notifyItemChangedVideo(index, position);
                        break;
                    }
                }
            }
        }
    }

    /**
     * All checkbox, select and delete actions are forwarded to the current adapter and ignored
     * until one exists.
     */
    public void deleteCheckVideo(boolean delete) {
        if (mDownloadProgressAdapter != null) {
            mDownloadProgressAdapter.deleteCheckedVideo(delete);
        }
    }

    public void setCheckboxVisible(boolean visibility) {
        if (mDownloadProgressAdapter != null) {
            mDownloadProgressAdapter.setCheckboxVisible(visibility);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The filter button clears any choice and opens the panel at the grade level.
        if (id == R.id.ll_shuaixuan) {//筛选
            reset();
        } else if (id == R.id.iv_close) {// 筛选关闭
            setFilterShow(false);
        } else if (id == R.id.tv_reset) {//筛选重置
            reset();
        } else if (id == R.id.tv_confirm) {//筛选确定
            confirm();
        } else if (id == R.id.tv_first_filter) {//筛选一级
            // Tapping the grade label returns to the grade list and clears the chapter and section
            // choice. The chosen grade stays in firstFatherId.
            nowBeans.clear();
            nowBeans.addAll(firstBeans);
            setFilterTobData(nowBeans);
            //重置二级三级数据和显示
            setSecondNextShow(false);
            setTvSecondFilterText("");
            setTvThirdFilterText("");
            secondFatherId = -1;
            thirdId = -1;
        } else if (id == R.id.tv_second_filter) {//筛选二级
            // Tapping the chapter label shows the last loaded chapters and clears only the section
            // choice.
            nowBeans.clear();
            nowBeans.addAll(secondBeans);
            setFilterTobData(nowBeans);
            //重置三级数据和显示
            setTvThirdFilterText("");
            thirdId = -1;
        } else if (id == R.id.tv_manager) {
            showMangerView();
        } else if (id == R.id.check_box_select) {
            // Toggles between select all and select none on each click, using the field rather
            // than the checkbox state.
            if (isSelectAll) {
                cancleChooseAll();
                isSelectAll = false;
            } else {
                chooseAll();
                isSelectAll = true;
            }
        } else if (id == R.id.tv_delete) {
            // Passes true to the adapter's delete of checked videos.
            deleteCheckVideo(true);
        }
    }

    private void chooseAll() {
        chooseAllBean(true);
    }

    private void chooseAllBean(boolean chooseAll) {
        if (mDownloadProgressAdapter != null) {
            mDownloadProgressAdapter.checkAllItem(chooseAll);
        }
    }

    private void cancleChooseAll() {
        chooseAllBean(false);
    }

    private void showMangerView() {
        // Turns management mode on when its bar is hidden and off when it is shown, keeping the
        // bar, the list margin and the row checkboxes in step.
        if (isMangerViewShow()) {
            showCheckbox = false;
            setLlMangerViewShow(showCheckbox);
            setCheckboxVisible(showCheckbox);
        } else {
            showCheckbox = true;
            setLlMangerViewShow(showCheckbox);
            setCheckboxVisible(showCheckbox);
        }
    }

    private boolean isMangerViewShow() {
        if (llMangeView != null) {
            // isShown is true only while the bar and all its ancestors are visible, so a hidden
            // parent also counts as "not shown".
            return llMangeView.isShown();
        }
        return false;
    }

    private void setLlMangerViewShow(boolean bl) {
        if (llMangeView != null) {
            llMangeView.setVisibility(bl ? View.VISIBLE : View.GONE);
        }
        // New layout params carry only the width, height and this margin, with none of the rules
        // from the layout file. With the bar showing, the list gets a dp_45 bottom margin so its
        // last rows stay clear of the bar.
        if (bl) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.dp_45);
            rvVideoDownload.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = 0;
            rvVideoDownload.setLayoutParams(layoutParams);
        }
    }

    /**
     * Restores the state queryAllGrade builds for a non-empty result, but from the cached grade
     * list rather than a new query, and opens the panel through setFilterTobData.
     */
    private void reset() {
        nowBeans.clear();
        secondBeans.clear();
        thirdBeans.clear();
        nowBeans.addAll(firstBeans);
        setFilterTobData(nowBeans);
        setFilterHintViewShow(true);
        setFirstNextShow(false);
        setSecondNextShow(false);
        setTvFirstFilterText("");
        setTvSecondFilterText("");
        setTvThirdFilterText("");
        firstFatherId = "";
        secondFatherId = -1;
        thirdId = -1;
    }

    /**
     * Loads the deepest chosen level: section, then chapter, then grade. With nothing chosen, the
     * panel just closes and the current list stays.
     */
    private void confirm() {
        setFilterShow(false);
        if (thirdId != -1) {
            getDownloadVideoInSection(thirdId, false);
        } else if (secondFatherId != -1) {
            getDownloadVideoInChapter(secondFatherId, false);
        } else if (!TextUtils.isEmpty(firstFatherId)) {
            getDownloadVideoInGrade(firstFatherId, false);
        }

    }

    public void setFilterShow(boolean show) {
        if (rlFilterView != null) {
            rlFilterView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The hint text and the breadcrumb row are never visible together.
     */
    public void setFilterHintViewShow(boolean show) {
        if (tvHint != null) {
            tvHint.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (llHint != null) {
            llHint.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    public void setFirstNextShow(boolean show) {
        if (ivFirstNext != null) {
            ivFirstNext.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setSecondNextShow(boolean show) {
        if (ivSecondNext != null) {
            ivSecondNext.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setTvFirstFilterText(String text) {
        if (tvFirstFilter != null) {
            tvFirstFilter.setText(text);
        }
    }

    public void setTvSecondFilterText(String text) {
        if (tvSecondFilter != null) {
            tvSecondFilter.setText(text);
        }
    }

    public void setTvThirdFilterText(String text) {
        if (tvThirdFilter != null) {
            tvThirdFilter.setText(text);
        }
    }

    /**
     * Opens the panel and sets the item listener again on each call. The listener reads the list
     * passed in, which every caller gives as the nowBeans field, so a position always indexes the
     * list currently shown.
     */
    private void setFilterTobData(final List<DownloadTopFilterBean> nowBeans) {
        //显示筛选面板
        setFilterShow(true);
        tabDownloadDataAdapter.notifyDataSetChanged();
        tabDownloadDataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a grade records its id, clears the chapter and section ids and queries
                // its chapters. The panel then switches to them when the result arrives.
                if (nowBeans.get(position).getLevel() == 0) {
//                    是一级
                    //设置筛选特定数据
                    secondBeans.clear();
                    //隐藏提示，显示三级
                    setFilterHintViewShow(false);
                    setTvFirstFilterText(nowBeans.get(position).getChapterSectionName());
                    setFirstNextShow(true);
                    firstFatherId = nowBeans.get(position).getFirstId();
                    secondFatherId = -1;
                    thirdId = -1;
                    //查询二级数据
                    queryChapterByGradeId(courseId, nowBeans.get(position).getFirstId(), false);
                } else if (nowBeans.get(position).getLevel() == 1) {
//                    是二级
                    thirdBeans.clear();
//                    显示二级，显示三级数据
                    setTvSecondFilterText(nowBeans.get(position).getChapterSectionName());
                    setSecondNextShow(true);
                    // Picking a chapter keeps the grade from the bean, records the chapter id and
                    // queries its sections.
                    firstFatherId = nowBeans.get(position).getFirstId();
                    secondFatherId = nowBeans.get(position).getSecondId();
                    thirdId = -1;
                    //查询三级数据
                    querySectionByChapterId(false, nowBeans.get(position).getFirstId(), String.valueOf(nowBeans.get(position).getSecondId()));
                } else if (nowBeans.get(position).getLevel() == 2) {
//                    是三级
                    //显示三级
                    firstFatherId = nowBeans.get(position).getFirstId();
                    // Picking a section queries nothing further. It records all three ids, and the
                    // videos load only when confirm is clicked.
                    secondFatherId = nowBeans.get(position).getSecondId();
                    thirdId = nowBeans.get(position).getThird();
                    setTvThirdFilterText(nowBeans.get(position).getChapterSectionName());
                }
            }
        });
    }

    private void setEmptyShow(boolean show) {
        if (rlEmpty != null) {
            rlEmpty.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Refreshes the list after a delete. Calls within one second of the last accepted one are
     * dropped, and the accepted call reloads after a 500 ms delay.
     */
    public void deleteVideoFinish() {
        if (notFast()) {
            // The Handler binds to the calling thread's Looper, so the reload runs on that thread.
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //如果没有选中
                    if (thirdId == -1 && secondFatherId == -1 && TextUtils.isEmpty(firstFatherId)) {
                        // With no filter chosen, the whole course is reloaded. Otherwise the
                        // reload follows the same section, chapter, grade priority as confirm.
                        getDownloadVideoInCourse(courseId);
                    } else if (thirdId != -1) {
                        getDownloadVideoInSection(thirdId, false);
                    } else if (secondFatherId != -1) {
                        getDownloadVideoInChapter(secondFatherId, false);
                    } else if (!TextUtils.isEmpty(firstFatherId)) {
                        getDownloadVideoInGrade(firstFatherId, false);
                    }
                    // Leaves management mode after the reload is started, if the bar is still
                    // showing.
                    if (isMangerViewShow()){
                        showCheckbox = false;
                        setLlMangerViewShow(showCheckbox);
                        setCheckboxVisible(showCheckbox);
                    }
                }
            }, 500);
        }
    }

    private boolean notFast() {
        // Only an accepted call moves lastClickTime. For example, calls at 5000, 5600 and 6100 ms
        // pass, fail and pass, because 6100 is measured against 5000.
        if ((System.currentTimeMillis() - lastClickTime) > 1000) {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }
}
