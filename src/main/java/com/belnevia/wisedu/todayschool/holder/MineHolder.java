/*
 * Builds and runs a user profile screen from the fragment_mine layout. It shows or hides rows
 * according to the user type ("P", "T", "S", "O" or any other), the cached isOpenStudy value and
 * the cached is_ning and is_school flags. After inflation, a logged-in user's profile comes from
 * the network when online, together with the associated-class and chat-time requests, or from the
 * parsed cache when offline; setViewData then applies it, and a guest only gets a placeholder
 * name. Row clicks go through onClick, which ignores guests and opens screens, dialogs or chats,
 * some gated by checkTeacherSelect. EventBus handlers refresh the class dot, the work-time text
 * and the red badge.
 */
package com.belnevia.wisedu.todayschool.holder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.leancloud.chatkit.event.KeFuFiveEvent;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kf5.sdk.system.utils.ToastUtil;
import com.module.basis.WiseduConstants;
import com.module.basis.system.boot.BasisApplication;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.module.basis.util.net.NetWorkUtil;
import com.own.aliyunplayer.gesture.database.DatabaseManager;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.home.MyCourseTeacherActivity;
import com.belnevia.wisedu.plus.ui.home.MyDiscussCourseActivity;
import com.belnevia.wisedu.plus.ui.settings.SettingsFragment;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.plus.utils.LoginV5Helper;
import com.belnevia.wisedu.todayschool.event.InsertTeacherEvent;
import com.belnevia.wisedu.todayschool.event.LogoutClassEvent;
import com.belnevia.wisedu.todayschool.event.SetWorkTimeEvent;
import com.belnevia.wisedu.todayschool.lccode.LCHelper;
import com.belnevia.wisedu.todayschool.view.activity.MyNoteActivity;
import com.belnevia.wisedu.todayschool.view.fragment.NoAssociateClassFragment;
import com.belnevia.wisedu.todayschool.view.fragment.WrokTimeSettingFragment;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.ParseCacheUtil;
import com.ixsalio.http.model.AssociateClassBean;
import com.ixsalio.http.model.ChatTimeBean;
import com.ixsalio.http.model.GetConversationRuleBean;
import com.ixsalio.http.model.HaveConversationBean;
import com.ixsalio.http.model.TodayClassRandBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;
import com.ixsalio.zzxx.activity.CourseDetailActivity;
import com.ixsalio.zzxx.activity.IntegralActivity;
import com.ixsalio.zzxx.activity.LearnReportActivity;
import com.ixsalio.zzxx.activity.MyErrorActivity;
import com.ixsalio.zzxx.adapter.LearnRecordCopyAdapter;
import com.ixsalio.zzxx.collect.classCollect.test.CollectTestActivity;
import com.ixsalio.zzxx.collect.classData.ClassDataActivity;
import com.ixsalio.zzxx.download.DownloadActivity;
import com.ixsalio.zzxx.event.JumpZZXXFragmentEvent;
import com.ixsalio.zzxx.util.JumpUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

import zzxx.bean.ClassRankBean;
import zzxx.bean.LearnRecordBean;
import zzxx.bean.MineLearnRecordBean;
import zzxx.bean.UserInfoBean;
import zzxx.db.dao.CheckGradeDao;
import zzxx.db.dao.TeacherChooseDao;

/**
 * Holder for the profile page; it is also the single click listener for most rows, which onClick
 * tells apart by view id.
 */
public class MineHolder extends BaseHolder implements View.OnClickListener {

    /**
     * Period key sent with the today learning report request.
     */
    private final String TODAY = "today";
    private TextView tvName;
    private TextView showRed;
    private TextView tvClass;
    private TextView tvSelfPage;
    private CircleImageView ivHead;
    private RelativeLayout rlMyClass;
    private RelativeLayout rlSetting;
    private ImageView ivClassDot;
    private LinearLayout kfCall;
    /**
     * Host activity, kept for starting screens, building dialogs, Glide and the list layout
     * manager.
     */
    private Activity activity;
    RelativeLayout rlHelp;
    /**
     * Login state read once in initAfterInflate; onClick ignores every click while it is false, so
     * it is not refreshed if the user logs in while this holder lives.
     */
    private boolean isLogin;
    private LinearLayout llLearnRecord;
    private LinearLayout llLearnReport;
    private RelativeLayout rlLearnReportMore;
    private RelativeLayout rlMyNote;
    private RelativeLayout rlMyError;
    private RelativeLayout rlMyCollect;
    private RelativeLayout rlMyDowanlod;
    private RecyclerView ryLearningRecord;
    private TextView tvTodayLearn;
    private TextView tvSumLearn;
    private TextView tvClassRanking;
    private RelativeLayout rlMyClassLearning;
    private RelativeLayout rlCustomer;
    private RelativeLayout rlMyCourse;
    private RelativeLayout rlMyEvaluation;
    private RelativeLayout rlCourseCollection;
    /**
     * Learning-record items on display. If a response has no today, week or month items, the list
     * from the previous render is shown again, or the initial empty list on the first load.
     */
    private List<LearnRecordBean.ListBean> allList = new ArrayList<>();
    private String organization;
    private RelativeLayout mineHomePage;
    /**
     * Set from the cache in initData only, so it stays null for guests; used by the chat-time,
     * conversation and home-page calls.
     */
    private String userId;
    /**
     * First read from the cache in getAssociateClass, then overwritten with the server value in
     * setViewData. setTeacherViewShow and onClick depend on it, so setViewData assigns it before
     * any visibility helper runs.
     */
    private String userType;
    /**
     * Set from the associated-class response; decides which screen the my-class row opens.
     */
    private boolean hasAssociateClass;
    /**
     * School id from the cache, with 10075 used whenever none is stored. It is reloaded on each
     * course or evaluation click so a changed cache value is passed on.
     */
    private int schId;
    private TextView tvIntegral;
    private RelativeLayout rlWorkTime;
    private TextView tvWorkTime;
    /**
     * Read from the cache in initData. The code treats 1 as the mode that shows learning and
     * teacher rows, and 0 as the mode that only decides the my-class row.
     */
    private Integer isOpenStudy;
    private View mineMyCollection;
    private RelativeLayout ivPhone;
    private View changeIdentify;
    public MineHolder(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected int getViewLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initAfterInflate() {
        // Login is read before any view work so the guest branch below and onClick agree on the
        // same state.
        isLogin = SystemManager.isLogin();
        // Views must be bound first, because initData's callbacks and loadCacheData write into
        // them.
        initView();
        if (isLogin) {
            initData();
        } else {
            tvName.setText("游客");
        }
    }

    @Override
    protected boolean isNeedEventBus() {
        // Returns true so this holder takes part in event bus delivery, which the @Subscribe
        // handlers below rely on.
        return true;
    }

    @Override
    public void refreshView() {
    }

    private void initData() {
        // All four values come from shared-preference cache; school id falls back to 10075 and
        // isOpenStudy to 0 when nothing is stored.
        organization = CacheFactory.loadSpCache(WiseduConstants.AppCache.ORGANIZATION_NAME, String.class, null);
        userId = CacheFactory.loadSpCache("user_id", String.class, null);
        schId = CacheFactory.loadSpCache("school_id", int.class, 10075);
        isOpenStudy = CacheFactory.loadSpCache("isOpenStudy", int.class, 0);
        // Offline, only cached user info is rendered and no other request is made. Online, three
        // independent requests start and each callback updates its own views, in whatever order
        // they return.
        if (!NetWorkUtil.checkNetworkStatus()) {
            loadCacheData();
        } else {
            // The profile response reaches setViewData, which sets userType and, for students with
            // isOpenStudy 1, starts the report and record requests.
            loadUserInfo();
            getAssociateClass();
            getChatTime();
            // 创建存储数据的库文件
            DatabaseManager.getInstance().createDataBase(BasisApplication.getApplication());
        }
    }

    /**
     * 今日学习情况数据
     */
    private void getToadyLearnReport() {
        // Called only from setViewData for "S" users with isOpenStudy 1. Errors are swallowed, so
        // the counters keep their layout text on failure.
        RetrofitManage.getInstance().getToadyLearnReport(TODAY)
                .compose(TransformUtils.<TodayClassRandBean>defaultSchedulers())
                .subscribe(new Subscriber<TodayClassRandBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TodayClassRandBean bean) {
                        // Only code 1 updates the views; any other code leaves them untouched.
                        if (bean.getCode() == 1) {
                            ClassRankBean datas = bean.getDatas();
                            Integer learingTimeC = datas.getLearingTime();
                            // Minutes are split into hours and remaining minutes, e.g. 135 becomes
                            // 2 and 15, shown as "2时15分".
                            Integer learnHouC = learingTimeC / 60; // 小时
                            Integer learnMinC = learingTimeC % 60; //分钟
                            tvSumLearn.setText(learnHouC + "时" + learnMinC + "分");

                            // Rank is shown as a plain number, converted with String.valueOf.
                            tvClassRanking.setText(String.valueOf(datas.getRank()));

                            Integer todayTimeH = datas.getTodayTime();
                            Integer learnHouH =  todayTimeH/ 60; // 小时
                            Integer learnMinH = todayTimeH % 60; //分钟
                            tvTodayLearn.setText(learnHouH + "时" + learnMinH + "分");
                        }
                    }
                });
    }

    /**
     * 学习记录数据
     */
    private void getLearnRecord() {
        // The record request is scoped by the level id stored locally by CheckGradeDao.
        int levelId = CheckGradeDao.getInstance().queryleveId();
        RetrofitManage.getInstance().getRecordData(levelId)
                .compose(TransformUtils.<MineLearnRecordBean>defaultSchedulers())
                .subscribe(new Subscriber<MineLearnRecordBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MineLearnRecordBean learnRecordBean) {
                        // Non-1 return codes and a missing datas block leave the current list as
                        // it is, without re-rendering.
                        if (learnRecordBean.getReturnCode() != 1) {
                            return;
                        }
                        if (learnRecordBean.getDatas() == null) {
                            return;
                        }

                        // Lists are tried in order today, then week, then month; the first
                        // non-empty one replaces allList and is rendered, so a week list is shown
                        // only when today is empty.
                        if (learnRecordBean.getDatas().getTodayList() != null && learnRecordBean.getDatas().getTodayList().size() > 0) {
                            allList = learnRecordBean.getDatas().getTodayList();
                            setLearnRecordData(allList);
                            return;
                        }

                        if (learnRecordBean.getDatas().getToweekList() != null && learnRecordBean.getDatas().getToweekList().size() > 0) {
                            allList = learnRecordBean.getDatas().getToweekList();
                            setLearnRecordData(allList);
                            return;
                        }

                        if (learnRecordBean.getDatas().getToMonthList() != null && learnRecordBean.getDatas().getToMonthList().size() > 0) {
                            allList = learnRecordBean.getDatas().getToMonthList();
                            setLearnRecordData(allList);
                            return;
                        }
                        // Reached when all three lists are null or empty; it re-renders the list
                        // already held in allList.
                        setLearnRecordData(allList);
                    }
                });
    }

    /**
     * 设置学习记录数据
     */
    private void setLearnRecordData(List<LearnRecordBean.ListBean> allList) {
        // Trims the list in place to its first 10 items, removing from the end backwards so
        // indices stay valid. With 14 items, indices 13, 12, 11 and 10 are removed.
        if (allList.size() > 10) {
            for (int i = allList.size() - 1; i >= 10; i--) {
                allList.remove(i);
            }
        }

        // A new adapter and a horizontal layout manager are created on every call, replacing what
        // the RecyclerView showed before.
        LearnRecordCopyAdapter learnRecordAdapter = new LearnRecordCopyAdapter(R.layout.layout_learn_record_copy_item, allList);
        LinearLayoutManager learnRecordManager = new LinearLayoutManager(activity);
        learnRecordManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ryLearningRecord.setLayoutManager(learnRecordManager);
        ryLearningRecord.setAdapter(learnRecordAdapter);

        learnRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A click needs a stored, non-empty guest grade id; without one it does nothing.
                // The item is read from the list passed to this method, so positions match the
                // adapter's data.
                if (CheckGradeDao.getInstance().getGuestChooseGrade().getGradeId() == null) {
                    return;
                }
                String gradeId = CheckGradeDao.getInstance().getGuestChooseGrade().getGradeId();
                if (TextUtils.isEmpty(gradeId)) {
                    return;
                }
                LearnRecordBean.ListBean bean = allList.get(position);
                // Opens the course detail for the clicked record with its id, chapter id, section
                // id and the grade id.
                JumpUtil.jump2CourseDetailActivity(activity, CourseDetailActivity.class, bean.getId(), bean.getChapterId(), bean.getSectionId(), gradeId);
            }
        });
    }

    private void getChatTime() {
        // Fetches the chat work time for userId. It runs from initData and again whenever a
        // SetWorkTimeEvent reports a change.
        RetrofitManage.getInstance().getChatTime(userId)
                .compose(TransformUtils.<ChatTimeBean>defaultSchedulers())
                .subscribe(new Subscriber<ChatTimeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ChatTimeBean chatTimeBean) {
                        // If either end of the time range is null, the label is hidden; otherwise
                        // it is joined with a dash, e.g. "09:00" and "18:00" give "09:00-18:00".
                        ChatTimeBean.DatasBean.ChatTime chatTime = chatTimeBean.getDatas().getChatTime();
                        String startTime = chatTime.getStartTime();
                        String endTime = chatTime.getEndTime();
                        if (startTime == null || endTime == null) {
                            tvWorkTime.setVisibility(View.GONE);
                        } else {
                            tvWorkTime.setVisibility(View.VISIBLE);
                            tvWorkTime.setText(startTime + "-" + endTime);
                        }
                    }
                });
    }

    private void getAssociateClass() {
        // The cached type defaults to "P" here, while initIdentify defaults to "S" for the same
        // key.
        userType = CacheFactory.loadSpCache("user_type", String.class, "P");
        // The local id shadows the field: teachers use teacher_id and "P" users use user_id. Any
        // other type leaves it null and returns.
        String userId = null;
        if (userType.equals("T")) {
            userId = CacheFactory.loadSpCache("teacher_id", String.class, null);
        } else if (userType.equals("P")) {
            userId = CacheFactory.loadSpCache("user_id", String.class, null);
        }
        if (userId == null) {
            return;
        }
        // Only teachers make the request. A "P" user with a user_id still stops here, so
        // hasAssociateClass stays false for them.
        if (!userType.equals("T")) {
            return;
        }
        RetrofitManage.getInstance().getAssociateClass(userId)
                .compose(TransformUtils.<AssociateClassBean>defaultSchedulers())
                .subscribe(new Subscriber<AssociateClassBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AssociateClassBean associateClassBean) {
                        // An empty data list clears hasAssociateClass and shows the dot on the
                        // my-class row; a non-empty list sets it and hides the dot.
                        int size = associateClassBean.getData().size();
                        if (size > 0) {
                            hasAssociateClass = true;
                            ivClassDot.setVisibility(View.GONE);
                        } else {
                            hasAssociateClass = false;
                            ivClassDot.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    public void loadUserInfo() {
        // Public so onRefresh can reload the profile; it does not repeat the associated-class or
        // chat-time requests.
        RetrofitManage.getInstance().getUserInfo()
                .compose(TransformUtils.<UserInfoBean>defaultSchedulers())
                .subscribe(new Subscriber<UserInfoBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        // A null profile response makes this show a toast and log the user out
                        // instead of rendering anything.
                        if (userInfoBean == null) {
                            ToastUtil.showToast(activity, "cookie过时");
                            SystemManager.getInstance().logout();
                            return;
                        }
                        setViewData(userInfoBean);
                    }
                });
    }

    private void loadCacheData() {
        // Offline path: the parsed cached profile goes through the same rendering as a network
        // result.
        UserInfoBean userInfoBean = ParseCacheUtil.getUserInfo();
        setViewData(userInfoBean);
    }

    private void setViewData(UserInfoBean userInfoBean) {
        // Applies a profile to the screen. The branch order matters: per-type branches set
        // visibilities first, and the is_ning check at the end can hide the home-page and
        // collection rows again.
        UserInfoBean.DatasBean.UserBean user = userInfoBean.getDatas().getUser();
        UserInfoBean.DatasBean.Zxxs0101Bean zxxs0101 = userInfoBean.getDatas().getZxxs0101();
        // Both flags default to true when not cached; is_ning gates the customer-service rows,
        // is_school chooses between school text and the cached organization name.
        Boolean isNing = CacheFactory.loadSpCache("is_ning", boolean.class,true);
        Boolean isSchool = CacheFactory.loadSpCache("is_school", boolean.class,true);

        // The points label is only updated when a score is present; whether it is shown is decided
        // by the per-type branches.
        if(userInfoBean.getDatas().getScore()!=null){
            tvIntegral.setText(userInfoBean.getDatas().getScore()+" 积分");
        }
        // Customer-service row and phone entry are shown or hidden together by is_ning.
        if (isNing){
            rlCustomer.setVisibility(View.VISIBLE);
            ivPhone.setVisibility(View.VISIBLE);
        }else {
            rlCustomer.setVisibility(View.GONE);
            ivPhone.setVisibility(View.GONE);
        }
        // userType is overwritten with the server value here, before the visibility helpers that
        // read it.
        userType = user.getUserType();
        String fullName = user.getFullName();
        String headUrl = (String) user.getHeadUrl();
        CacheFactory.refresSpCache("head_url", String.class, headUrl);
        // A missing full name is replaced by fixed text so the name view is never set to null.
        if (fullName == null) {
            fullName = "无数据";
        }
        tvName.setText(fullName);
        // The help row is hidden for everyone and shown again only in the "S" branch.
        rlHelp.setVisibility(View.GONE);
        if (userType.equals("P")) {
            if (mineMyCollection!=null){
                mineMyCollection.setVisibility(View.VISIBLE);
            }
            // "P" users get every teacher and student row hidden. With isOpenStudy 0,
            // setTeacherViewShow hides my-class because the type is not "T".
            setTeacherViewShow(false,isOpenStudy);
            setStudentViewShow(false,isOpenStudy);
            // When is_school is false the organization name is used; otherwise the school name,
            // plus grade and class when that block is present.
            if (!isSchool){
                tvClass.setText(organization);
            }else {
                if (zxxs0101 == null) {
                    tvClass.setText(user.getXxmc());
                } else {
                    tvClass.setText(user.getXxmc() + "  " + zxxs0101.getGradename() + zxxs0101.getBh() + "班级");
                }
            }
        } else if (userType.equals("T")) {
            // With isOpenStudy 1 a teacher gets the four teacher rows. With 0 only my-class is
            // shown, because setTeacherViewShow checks the type in that mode.
            if (isOpenStudy == 1) {
                tvIntegral.setVisibility(View.GONE);
                if (mineHomePage!=null){
                    mineHomePage.setVisibility(View.VISIBLE);
                }
                if (mineMyCollection!=null){
                    mineMyCollection.setVisibility(View.VISIBLE);
                }
                setTeacherViewShow(true,isOpenStudy);
                setStudentViewShow(false,isOpenStudy);

            } else {
                if (mineHomePage!=null) {
                    mineHomePage.setVisibility(View.VISIBLE);
                }
                if (mineMyCollection!=null){
                    mineMyCollection.setVisibility(View.VISIBLE);
                }
                setTeacherViewShow(false,isOpenStudy);
                setStudentViewShow(false,isOpenStudy);
                tvIntegral.setVisibility(View.GONE);
            }
            // When is_ning is true, class learning, my course and evaluation are hidden even if
            // setTeacherViewShow just showed them. When it is false, the collect row is added in
            // open-study mode.
            if (isNing){
                rlMyClassLearning.setVisibility(View.GONE);
                rlMyCourse.setVisibility(View.GONE);
                rlMyEvaluation.setVisibility(View.GONE);

            }else {
                if (isOpenStudy==1){
                    rlMyCollect.setVisibility(View.VISIBLE);
                }
            }
            // For teachers the second line is the school name, or the organization name when
            // is_school is false.
            if (isSchool){
                tvClass.setText(user.getXxmc());
            }else {
                tvClass.setText(organization);
            }
        } else if (userType.equals("S")) {
            // Students are the only type for which the help row is shown again.
            if (rlHelp !=null){
                rlHelp.setVisibility(View.VISIBLE);
            }
            // Only students in open-study mode get the learning sections, the points label and the
            // two extra requests for report and records.
            if (isOpenStudy==1){
                if (mineHomePage!=null){
                    mineHomePage.setVisibility(View.VISIBLE);
                }
                if (mineMyCollection!=null){
                    mineMyCollection.setVisibility(View.VISIBLE);
                }
                setTeacherViewShow(false,isOpenStudy);
                setStudentViewShow(true,isOpenStudy);
                tvIntegral.setVisibility(View.VISIBLE);
                getToadyLearnReport();
                getLearnRecord();
            }else {
                if (mineHomePage!=null) {
                    mineHomePage.setVisibility(View.VISIBLE);
                }
                if (mineMyCollection!=null){
                    mineMyCollection.setVisibility(View.VISIBLE);
                }
                setTeacherViewShow(false,isOpenStudy);
                setStudentViewShow(false,isOpenStudy);
                tvIntegral.setVisibility(View.GONE);
            }
            // When is_ning is true, the student learning sections are hidden again after the
            // branch above, which overrides setStudentViewShow(true).
            if (isNing){
                llLearnRecord.setVisibility(View.GONE);
                rlMyNote.setVisibility(View.GONE);
                rlMyError.setVisibility(View.GONE);
                rlMyDowanlod.setVisibility(View.GONE);
                llLearnReport.setVisibility(View.GONE);
            }else {
                if (isOpenStudy==1){
                    rlMyCollect.setVisibility(View.VISIBLE);
                }
            }
            // Same school, grade and class text as for "P" users.
            if (isSchool){
                if (zxxs0101 == null) {
                    tvClass.setText(user.getXxmc());
                } else {
                    tvClass.setText(user.getXxmc() + "  " + zxxs0101.getGradename() + zxxs0101.getBh() + "班级");
                }
            }else {
                tvClass.setText(organization);
            }
        } else if (userType.equals("O")){
            // "O" users see no teacher or student rows; the second line shows the org name, or an
            // empty string when it is null.
            setTeacherViewShow(false,isOpenStudy);
            setStudentViewShow(false,isOpenStudy);
            tvIntegral.setVisibility(View.GONE);
            if (mineMyCollection!=null){
                mineMyCollection.setVisibility(View.VISIBLE);
            }
            if (isSchool){
                if (user.getOrgName()==null){
                    tvClass.setText("");
                }else {
                    tvClass.setText(user.getOrgName().toString());
                }
            }else {
                tvClass.setText(organization);
            }
        }else {
            // Any other type hides all teacher and student rows; its class text has no grade name,
            // only the class number.
            setTeacherViewShow(false,isOpenStudy);
            setStudentViewShow(false,isOpenStudy);
            tvIntegral.setVisibility(View.GONE);
            if (mineMyCollection!=null){
                mineMyCollection.setVisibility(View.VISIBLE);
            }
            if (isSchool){
                if (zxxs0101 == null) {
                    tvClass.setText(user.getXxmc());
                } else {
                    tvClass.setText(user.getXxmc() + "  " + zxxs0101.getBh() + "班级");
                }
            }else {
                tvClass.setText(organization);
            }
        }
        // Runs after every type branch, so is_ning being false hides the collection and home-page
        // rows for all user types.
        if (!isNing){
            if (mineMyCollection!=null){
                mineMyCollection.setVisibility(View.GONE);
            }
            if (mineHomePage!=null){
                mineHomePage.setVisibility(View.GONE);
            }
        }
        // An empty head URL is replaced by a fixed default image address. Glide shows default_man
        // while loading and on failure; any exception while starting the load is ignored.
        try {
            if (TextUtils.isEmpty(headUrl)) {
                headUrl = "http://images.example/20190103162211.png";
            }
            // Skips loading when no activity is held.
            if (activity != null) {
                Glide.with(activity).load(headUrl)
                        .placeholder(R.drawable.default_man)
                        .error(R.drawable.default_man)
                        .into(ivHead);
            }
        } catch (Exception e) {
        }
    }

    private void initView() {
        // Binds every view used by the rest of this holder. setViewData and the visibility helpers
        // call methods directly on most of these fields.
        tvName = (TextView) findViewById(R.id.tvName);
        showRed = (TextView) findViewById(R.id.show_red);
        tvClass = (TextView) findViewById(R.id.tvClass);
        tvSelfPage = (TextView) findViewById(R.id.tvSelfPage);
        ivHead = (CircleImageView) findViewById(R.id.civ_photo);
        rlMyClass = (RelativeLayout) findViewById(R.id.rl_my_class);
        rlSetting = (RelativeLayout) findViewById(R.id.rl_setting);
        ivClassDot = (ImageView) findViewById(R.id.iv_dot_my_class);
        rlHelp = (RelativeLayout) findViewById(R.id.re_my_option);
        rlWorkTime = (RelativeLayout) findViewById(R.id.rl_work_time);
        // The work-time row gets a click listener, but setTeacherViewShow always hides it.
        rlWorkTime.setOnClickListener(this);
        tvWorkTime = (TextView) findViewById(R.id.tv_work_time);
        rlHelp.setOnClickListener(this);
        rlMyClass.setOnClickListener(this);
        rlSetting.setOnClickListener(this);
        tvSelfPage.setOnClickListener(this);

        llLearnRecord = (LinearLayout) findViewById(R.id.ll_learning_record);
        llLearnReport = (LinearLayout) findViewById(R.id.ll_learning_report);
        kfCall = (LinearLayout)findViewById(R.id.kf_call);
        rlLearnReportMore = (RelativeLayout)findViewById(R.id.rl_learning_report);
        rlLearnReportMore.setOnClickListener(this);
        kfCall.setOnClickListener(this);
        rlMyNote = (RelativeLayout) findViewById(R.id.rl_my_note);
        rlMyNote.setOnClickListener(this);
        rlMyError = (RelativeLayout) findViewById(R.id.rl_my_error);
        rlMyError.setOnClickListener(this);
        rlMyCollect = (RelativeLayout) findViewById(R.id.rl_my_collect);
        ivPhone = (RelativeLayout) findViewById(R.id.ivPhone);
        rlMyCollect.setOnClickListener(this);
        rlMyDowanlod = (RelativeLayout) findViewById(R.id.rl_my_download);
        rlMyDowanlod.setOnClickListener(this);
        // The record list is given its adapter and layout manager later, in setLearnRecordData.
        ryLearningRecord = (RecyclerView) findViewById(R.id.ry_learning_record);
        tvIntegral = (TextView) findViewById(R.id.tvIntegral);
        tvIntegral.setOnClickListener(this);

        tvTodayLearn = (TextView) findViewById(R.id.tv_today_learn);
        tvSumLearn = (TextView) findViewById(R.id.tv_sum_learn);
        tvClassRanking = (TextView) findViewById(R.id.tv_class_ranking);
        rlMyClassLearning = (RelativeLayout) findViewById(R.id.rl_class_learning);
        rlMyCourse = (RelativeLayout) findViewById(R.id.rl_my_course);
        rlCustomer = (RelativeLayout) findViewById(R.id.rl_customer);
        rlMyEvaluation = (RelativeLayout) findViewById(R.id.rl_my_evaluation);
        rlCourseCollection = (RelativeLayout) findViewById(R.id.rl_course_collection);
        // These rows share onClick, which separates them by view id.
        mineHomePage = (RelativeLayout) findViewById(R.id.mineHomePage);


        rlMyClassLearning.setOnClickListener(this);
        rlCustomer.setOnClickListener(this);
        rlMyCourse.setOnClickListener(this);
        rlMyEvaluation.setOnClickListener(this);
        rlCourseCollection.setOnClickListener(this);
        mineHomePage.setOnClickListener(this);

        mineMyCollection = findViewById(R.id.mineMyCollection);
        // The cached web base URL is read once here, with a default, and captured by the click
        // lambda; a later cache change is not picked up until the views are bound again.
        String appServiceUrl = CacheFactory.loadSpCache(WiseduConstants.SpKey.WEB_URL, String.class, "http://edu.example/");
        // Opens an app-service page built from the base URL plus a fixed path, without the login
        // check used in onClick.
        mineMyCollection.setOnClickListener(v -> Goto.gotoAppService(v.getContext(), appServiceUrl + "res/mob/app/dist/index.html#/"));
        changeIdentify = findViewById(R.id.rl_change_user);
        initIdentify();
    }
    private void initIdentify(){
        // Hides the switch-identity row for "S" and "O" users, judged by the cached type with
        // default "S". The click listener is set in every case, even when the row is hidden.
        String userType = CacheFactory.loadSpCache("user_type", String.class, "S");
        if (TextUtils.equals(userType,"S") || TextUtils.equals(userType,"O")){
            changeIdentify.setVisibility(View.GONE);
        }
        changeIdentify.setOnClickListener(v -> {
            LoginV5Helper.jump2SwitchIdentity(activity);
        });
    }
    @Override
    public void onClick(View v) {
        // Guests get no reaction from any row handled here.
        if (!isLogin) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvSelfPage:
                // Passes the userId and userType fields as they are at click time.
                Goto.goSelfDataActivity(activity, userId, userType);
                break;
            case R.id.re_my_option:
                JumpUtils.jump2FAQ(activity);
                break;
            case R.id.kf_call:
                 // Fetches the service hours, then builds an action sheet whose title shows the
                 // start and end times. Its single item opens the dialer with the number filled
                 // in, without placing the call. Errors are swallowed, so no dialog appears on
                 // failure.
                 RetrofitManage.getInstance().getConversationRule()
                        .compose(TransformUtils.<GetConversationRuleBean>defaultSchedulers())
                        .subscribe(new Subscriber<GetConversationRuleBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(GetConversationRuleBean getConversationRuleBean) {
                                // A null response ends here without a dialog.
                                if (getConversationRuleBean==null){
                                    return;
                                }
                                String csWorkStartTime = getConversationRuleBean.getData().getCsWorkStartTime();
                                String csWorkEndTime = getConversationRuleBean.getData().getCsWorkEndTime();
                                ActionSheetDialog dialog = new ActionSheetDialog(activity).builder();
                                String s = "拨打服务热线\n"+"工作时间为每周一至周五："+csWorkStartTime + "-" + csWorkEndTime;
                                dialog.setTitle(s);
                                dialog.addSheetItem("400-000-0000", ActionSheetDialog.SheetItemColor.Blue,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                                Uri data = Uri.parse("tel:" + "400-000-0000");
                                                intent.setData(data);
                                                activity.startActivity(intent);
                                            }
                                        });
                                dialog.show();
                            }
                        });
                break;
            case R.id.rl_customer:
                // Entering customer chat sets the ke_fu_ye_mian flag and hides the red badge.
                // While that flag stays true, onEvent no longer shows the badge.
                CacheFactory.refresSpCache("ke_fu_ye_mian", Boolean.class, true);
                showRed.setVisibility(View.GONE);
                RetrofitManage.getInstance().isHaveConversation(userId)
                        .compose(TransformUtils.<HaveConversationBean>defaultSchedulers())
                        .subscribe(new Subscriber<HaveConversationBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(HaveConversationBean haveConversationBean) {
                                // Only a non-null response with return code 1 starts the chat; a
                                // null message is passed as an empty string.
                                if (haveConversationBean == null) {
                                    return;
                                }
                                if (haveConversationBean.getReturnCode() != 1) {
                                    return;
                                }
                                if (haveConversationBean.getMsg() == null) {
                                    LCHelper.startCustomerChat(activity, userId, "");
                                } else {
                                    LCHelper.startCustomerChat(activity, userId, haveConversationBean.getMsg());
                                }
                            }
                        });
                break;
            case R.id.mineHomePage:
                Goto.goPsHomePageActivity(activity,userId);
                break;
            case R.id.rl_my_course:
                // Course, evaluation and class-learning rows first need a stored teacher choice;
                // without one, checkTeacherSelect posts an event and nothing opens here.
                if (checkTeacherSelect()) {
                    schId = CacheFactory.loadSpCache("school_id", int.class, 10075);
                    Intent intent = new Intent(activity, MyCourseTeacherActivity.class);
                    intent.putExtra("schoolId", schId);
                    intent.putExtra("type", userType);
                    activity.startActivity(intent);
                }
                break;
            case R.id.rl_my_evaluation:
                if (checkTeacherSelect()) {
                    schId = CacheFactory.loadSpCache("school_id", int.class, 10075);
                    Intent intent = new Intent(activity, MyDiscussCourseActivity.class);
                    intent.putExtra("schoolId", schId);
                    intent.putExtra("type", userType);
                    activity.startActivity(intent);
                }
                break;

            case R.id.rl_class_learning:
                // Opens class data only after the teacher choice check passes.
                if (checkTeacherSelect()) {
                    JumpUtil.jump2ClassDataActivity(activity, ClassDataActivity.class);
                }
                break;

            case R.id.rl_learning_report:
                JumpUtil.jump2LearnActivity(activity, LearnReportActivity.class);
                break;
            case R.id.rl_my_note:
                activity.startActivity(new Intent(activity, MyNoteActivity.class));
                break;
            case R.id.rl_my_error:
                JumpUtil.jump2MyErrorActivity(activity, MyErrorActivity.class);
                break;
            case R.id.rl_my_download:
                JumpUtil.jump2DownloadActivity(activity, DownloadActivity.class);
                break;
            case R.id.rl_my_collect:
            case R.id.rl_course_collection:
                // Users who are not "T", including an empty type, open the collection directly;
                // teachers must pass checkTeacherSelect first. The check ignores case.
                if (TextUtils.isEmpty(userType) || !userType.equalsIgnoreCase("T")) {
                    JumpUtil.jump2CollectionActivity(activity, CollectTestActivity.class,userType);
                    break;
                }
                if (checkTeacherSelect()) {
                    JumpUtil.jump2CollectionActivity(activity, CollectTestActivity.class,userType);
                }
                break;
            case R.id.rl_setting:
                activity.startActivity(ContainerActivity.getIntent(activity, SettingsFragment.class));
                break;
            case R.id.rl_my_class:
                // The destination depends on the last associated-class response: the class screen
                // when there are classes, otherwise the no-class fragment in the container
                // activity.
                if (hasAssociateClass) {
                    Goto.goBanZhuRenActivity(activity);
                } else {
                    activity.startActivity(ContainerActivity.getIntent(activity, NoAssociateClassFragment.class));
                }
                break;
            case R.id.rl_work_time:
                // Opens the work-time setting fragment; saving there can post a SetWorkTimeEvent,
                // which onSetWorkTime uses to reload the text.
                activity.startActivity(ContainerActivity.getIntent(activity, WrokTimeSettingFragment.class));
                break;
            case R.id.tvIntegral:
                JumpUtil.jump2ScoreActivity(activity, IntegralActivity.class);
                break;
        }
    }

    /**
     * 选择机构
     */
    private boolean checkTeacherSelect() {
        // Returns false and posts JumpZZXXFragmentEvent when TeacherChooseDao holds no choice;
        // callers then do nothing more.
        if (TeacherChooseDao.getInstance().getTeacherChoose() == null) {
            EventBus.getDefault().post(new JumpZZXXFragmentEvent());
            return false;
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInsertTeacher(InsertTeacherEvent event) {
        // Re-runs the associated-class request so the dot and the my-class target match the new
        // state; events with the flag false are ignored.
        if (event.isInsert()) {
            getAssociateClass();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteClassEvent(LogoutClassEvent event) {
        // Same refresh as for insertion, triggered when a class logout event is flagged.
        if (event.isLogout()) {
            getAssociateClass();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetWorkTime(SetWorkTimeEvent event) {
        // Reloads the work-time label only when the event says the time was set.
        if (event.isSet()) {
            getChatTime();
        }
    }

    public void onRefresh() {
        // Public refresh entry point that reloads and re-renders only the profile.
        loadUserInfo();
    }

    /**
     * Shows or hides the five student sections together; null views are skipped.
     */
    private void setStudentViewShow(boolean isShow,Integer isOpenStudy) {
        if (llLearnRecord!=null){
            llLearnRecord.setVisibility(isShow?View.VISIBLE:View.GONE);
        }
        if (llLearnReport!=null){
            llLearnReport.setVisibility(isShow?View.VISIBLE:View.GONE);
        }
        if (rlMyNote!=null){
            rlMyNote.setVisibility(isShow?View.VISIBLE:View.GONE);
        }
        if (rlMyError!=null){
            rlMyError.setVisibility(isShow?View.VISIBLE:View.GONE);
        }
        if (rlMyDowanlod!=null){
            rlMyDowanlod.setVisibility(isShow?View.VISIBLE:View.GONE);
        }
    }

    private void setTeacherViewShow(boolean isShow,int isOpenStudy) {
        // The work-time row is hidden every time, before the rest of the logic runs.
        rlWorkTime.setVisibility(View.GONE);
        // With isOpenStudy 0 only my-class changes, shown just for "T" users; isShow is not used
        // then. Otherwise my-class, class learning, my course and evaluation all follow isShow,
        // e.g. a teacher in open-study mode passes true and gets all four.
        if (isOpenStudy==0){
            if (userType.equalsIgnoreCase("T")) {
                rlMyClass.setVisibility(View.VISIBLE);
            }else {
                rlMyClass.setVisibility(View.GONE);
            }
        }else {
            if (rlMyClass!=null){
                rlMyClass.setVisibility(isShow?View.VISIBLE:View.GONE);
            }
            if (rlMyClassLearning!=null){
                rlMyClassLearning.setVisibility(isShow?View.VISIBLE:View.GONE);
            }
            if (rlMyCourse!=null){
                rlMyCourse.setVisibility(isShow?View.VISIBLE:View.GONE);
            }
            if (rlMyEvaluation!=null){
                rlMyEvaluation.setVisibility(isShow?View.VISIBLE:View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KeFuFiveEvent keFuFiveEvent) {
        // The cached id defaults to null and the ke_fu_ye_mian flag to false.
        String keFuId = CacheFactory.loadSpCache("ke_fu_id", String.class, null);
        boolean keFuYeMian = CacheFactory.loadSpCache("ke_fu_ye_mian", boolean.class, false);
        // The badge is shown only when the event id equals the cached ke_fu_id and the chat flag
        // is still false. Any other id, or a flag set by the customer row click, leaves it as it
        // is.
        if (!keFuFiveEvent.getId().equals(keFuId)) {
            return;
        }
        if (keFuYeMian) {
            return;
        }
        showRed.setVisibility(View.VISIBLE);
    }
}
