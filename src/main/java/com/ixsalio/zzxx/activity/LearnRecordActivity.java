/*
 * Shows the learning records of the stored level as a two-column grid, grouped into today, past
 * week and past month under full-width header items, together with today's study time.
 * onLearnRecord merges the three lists into allList, which is both the adapter data and the source
 * for span sizes, so adapter positions index straight into it. Manage mode shows per-item
 * checkboxes, a select-all box and a delete bar; delete sends the checked ids to the presenter and
 * onDeleteLearnRecord reloads the list. isRefresh records that a record was opened or deleted, and
 * leaving the screen then posts a RefreshEvent.
 */
package com.ixsalio.zzxx.activity;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsalio.http.base.BaseMvpActivity;
import com.ixsalio.zzxx.R;
import com.ixsalio.zzxx.adapter.LearnRecordAdapter;
import com.ixsalio.zzxx.mvp.contract.LearnRecordContract;
import com.ixsalio.zzxx.mvp.presenter.LearnRecordContractPresent;
import com.ixsalio.zzxx.util.JumpUtil;
import com.ixsalio.zzxx.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import zzxx.bean.LearnRecordBean;
import zzxx.db.dao.CheckGradeDao;
import zzxx.event.RefreshEvent;

public class LearnRecordActivity extends BaseMvpActivity<LearnRecordContractPresent> implements LearnRecordContract.View, View.OnClickListener {
    /**
     * isSelectALL follows the select-all box, and isRefresh decides whether leaving posts a
     * RefreshEvent.
     */
    private boolean isSelectALL,isRefresh;
    private RelativeLayout rlEmpty;
    private ImageView ivBack;
    private TextView tvtodayLearnTime;
    private TextView tvManger;
    private TextView tvDelete;
    private RecyclerView rvDataRecord;
    private GridLayoutManager layoutManager;
    private List<LearnRecordBean.ListBean> list;
    private List<LearnRecordBean.ListBean> weeklist;
    private List<LearnRecordBean.ListBean> monthList;
    private List<LearnRecordBean.ListBean> allList;
    private LearnRecordAdapter rvDataAdapter;
    /**
     * True while manage mode is on; item clicks then toggle selection instead of opening a course.
     */
    private boolean showCheckbox=false;
    private LinearLayout llMangerView;
    private CheckBox mCheckBox;
    private int levelId;
    /**
     * The checked ids from the adapter; cleared once a deletion completes.
     */
    private String deleteId;

    @Override
    protected LearnRecordContractPresent createPresenter() {
        return new LearnRecordContractPresent();
    }

    @Override
    protected void initView() {
        super.initView();
        rlEmpty=findViewById(R.id.rl_empty);
        ivBack=findViewById(R.id.iv_back);
        tvManger=findViewById(R.id.tv_learn_record_manger);
        tvtodayLearnTime=findViewById(R.id.tv_today_learn_time);
        tvDelete=findViewById(R.id.tv_delete);
        rvDataRecord=findViewById(R.id.rv_data);
        llMangerView=findViewById(R.id.ll_mange_view);
        mCheckBox = findViewById(R.id.check_box_select);
        initListener();
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvManger.setOnClickListener(this);
        mCheckBox.setOnClickListener(this);
    }
    /**
     * 改变CheckBox的UI属性
     *
     */
    private void changCheckBoxUI(boolean isCheck) {
        if (mCheckBox != null) {
            mCheckBox.setChecked(isCheck);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initData() {
        super.initData();
        StatusBarUtil.setColorNoTranslucent(LearnRecordActivity.this, getResources().getColor(R.color.white));
        // The level id is kept so onDeleteLearnRecord can reload the same level.
        levelId=CheckGradeDao.getInstance().queryleveId();
        mPresenter.getLearnRecord(levelId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_record;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            // The event is posted before finish, so other screens refresh only when something
            // changed here.
            if(isRefresh){
                EventBus.getDefault().post(new RefreshEvent());
            }
            finish();
        } else if (id == R.id.tv_learn_record_manger) {
            showMangerView();
        } else if (id == R.id.tv_delete) {
            delete();
        } else if (id == R.id.check_box_select) {
            // The toggle goes by isSelectALL, not by the box's own checked state, so every path
            // that changes selection must keep the flag in step.
            if(isSelectALL){
                cancleChooseAll();
                isSelectALL=false;
            }else {
                chooseAll();
                isSelectALL=true;
            }
        }
    }

    @Override
    public void onLearnRecord(LearnRecordBean learnRecordBean) {
        // Today's time is floored to whole minutes and split, e.g. 135.7 gives 135, so 2 and 15
        // are shown as 2时15分.
        int minute =(int) Math.floor(learnRecordBean.getTodayTime());
        int hour=minute/60;
        int second=minute%60;
        tvtodayLearnTime.setText(hour+"时"+second+"分");
        list=learnRecordBean.getTodayList();
        weeklist=learnRecordBean.getToweekList();
        monthList=learnRecordBean.getToMonthList();
        //把当天周月的数据合到一起;
        allList=new ArrayList<>();
        // Today's records come first with no header item.
        if(list.size()>0){
            allList.addAll(list);
        }
        if(weeklist.size()>0){
            // A header item carries only a title; an empty title is what marks every other item as
            // a record.
            LearnRecordBean.ListBean listBean=new LearnRecordBean.ListBean();
            listBean.setTitleContent("近一周");
            allList.add(listBean);
            allList.addAll(weeklist);
        }
        if(monthList.size()>0){
            LearnRecordBean.ListBean listBean=new LearnRecordBean.ListBean();
            listBean.setTitleContent("近一月");
            allList.add(listBean);
            allList.addAll(monthList);
        }
       setData(allList);
    }

    private void setData(List<LearnRecordBean.ListBean> allList) {
        // listBeans keeps only the records, so the select-all check below compares against real
        // items, not headers.
        List<LearnRecordBean.ListBean> listBeans=new ArrayList<>();
        for(int i=0;i<allList.size();i++){
            if(TextUtils.isEmpty(allList.get(i).getTitleContent())){
                listBeans.add(allList.get(i));
            }
        }
            // A new adapter and layout manager are built on every load, including the reload after
            // a delete.
            if(allList.size()>0){//有课时数据，显示列表；
                setRlEmptyViewShow(false);
            layoutManager = new GridLayoutManager(mContext, 2);
            rvDataRecord.setLayoutManager(layoutManager);
            rvDataRecord.setNestedScrollingEnabled(false);
            rvDataAdapter = new LearnRecordAdapter(allList);
            rvDataRecord.setAdapter(rvDataAdapter);
                // Headers span both columns and records take one, so each section starts on a new
                // row.
                layoutManager .setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
                {
                    @Override
                    public int getSpanSize(int position)
                    {
                        return setSpanSize(position,allList);
                    }
                });
            rvDataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Clicks act only on items the adapter reports with view type 1.
                    if(adapter.getItemViewType(position)==1){
                            if(showCheckbox){
                                rvDataAdapter.setPositionCheck(position);//保存选中的位置
                                // The checked count is compared with the number of records so the
                                // select-all box ticks itself when every record is checked.
                                int count=rvDataAdapter.updateCheckStatus();
                                if(count==listBeans.size()){//全部选中了
                                    isSelectALL=true;
                                    changCheckBoxUI(true);
                                }else {
                                    isSelectALL=false;
                                    changCheckBoxUI(false);
                                }
                            }else {//不是管理状态，可点击条目；
                                // A course opens only when a non-empty guest grade id exists;
                                // opening one sets isRefresh so the previous screen reloads.
                                if(CheckGradeDao.getInstance().getGuestChooseGrade().getGradeId()!=null){
                                    String gradeId=CheckGradeDao.getInstance().getGuestChooseGrade().getGradeId();
                                    if(!TextUtils.isEmpty(gradeId)){
                                        LearnRecordBean.ListBean listBean=allList.get(position);
                                        isRefresh=true;
                                        JumpUtil.jump2CourseDetailActivity(mContext, CourseDetailActivity.class, listBean.getId(),listBean.getChapterId(),listBean.getSectionId(),gradeId);
                                    }
                                }
                            }
                    }
                }
            });
            }else {//无课时数据，显示缺省页；
                setRlEmptyViewShow(true);
            }
    }

    /**
     * For example, a header at position 0 returns 2 and the record after it returns 1.
     */
    private int setSpanSize(int position,List<LearnRecordBean.ListBean> list) {
        if(TextUtils.isEmpty(list.get(position).getTitleContent())){
            return 1;
        }else {
            return 2;
        }
    }

    /**
     * 设置缺省页显示状态
     *
     */
    private void setRlEmptyViewShow(boolean isEmpty) {
        if (rlEmpty != null) {
            rlEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }
        if (rvDataRecord != null) {
            rvDataRecord.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }
    }

    private void showMangerView() {
       // Manage mode is toggled by the bar's current visibility; isShown is also false while the
       // bar is not on screen.
       if(llMangerView!=null&&llMangerView.isShown()){
           showCheckbox=false;
           showCheckBox(showCheckbox);
           setLlMangerViewShow(showCheckbox);
       }else {
           showCheckbox=true;
           showCheckBox(showCheckbox);
           setLlMangerViewShow(showCheckbox);
       }
    }

    /**
     * 设置管理栏的显示状态
     */
    private void setLlMangerViewShow(boolean isShow) {
        // While the bar is shown, the list gets a bottom margin of dp_45 so its last rows stay
        // above the bar.
        if(isShow){
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            rp.setMargins(0,0,0,(int)getResources().getDimension(R.dimen.dp_45));
            rvDataRecord.setLayoutParams(rp);
        }else {
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            rp.setMargins(0,0,0,0);
            rvDataRecord.setLayoutParams(rp);
        }
        if (llMangerView != null) {
            llMangerView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void showCheckBox(boolean showCheckBox) {//管理状态下才显示条目的checkbox
        // Before any data arrives the adapter is null, so the call is skipped.
        if(rvDataAdapter!=null&&allList!=null&&allList.size()>0){//无缺省页的情况下才有用；
            rvDataAdapter.setCheckBoxVisible(showCheckBox);
        }
    }

    @Override
    public void onDeleteLearnRecord() {//刷新数据；
        // Manage mode is left and the list reloads for the same level; the new adapter starts with
        // no checks.
        isRefresh=true;
        deleteId="";
        mPresenter.getLearnRecord(levelId);
        showCheckbox=false;
        setLlMangerViewShow(false);
    }

    private void delete(){//删除按钮的触发；
        if(rvDataAdapter!=null){
            // The adapter returns the checked ids as one string ending in a separator.
            deleteId=rvDataAdapter.getCheckedIds();//获取被选中的id；
        }
        deleteLearnRecord(deleteId);
    }
    public void deleteLearnRecord(String deleteId) {
        // With nothing checked no request is sent and manage mode stays open.
        if(TextUtils.isEmpty(deleteId)){
            return;
        }
        changCheckBoxUI(false);
        isSelectALL=false;
        // The bar is visible at this point, so this toggle leaves manage mode and hides the
        // checkboxes.
        showMangerView();
        // Cuts the trailing separator off before the request, e.g. "3-7-" becomes "3-7".
        String deleteid=deleteId.substring(0,deleteId.length()-1);
        mPresenter.deleteLearnRecord(deleteid);//只要条目不为空，则请求删除
    }

    @Override
    public void onBackPressed() {
        if(isRefresh){
            // Same rule as the back icon: notify only when a record was opened or deleted.
            EventBus.getDefault().post(new RefreshEvent());
        }
        super.onBackPressed();
    }
    /**
     * Select-all is only reachable in manage mode, so showCheckbox stays true both here and when
     * cancelling.
     */
    private void chooseAll(){
        showCheckbox=true;
        chooseAllBean(true);
    }
    private void cancleChooseAll(){
        showCheckbox=true;
        chooseAllBean(false);
    }
    public void chooseAllBean(boolean isCheck) {
        // Skipped while the empty page is showing, since there is no adapter or no items to check.
        if(rvDataAdapter!=null && allList!=null && allList.size()>0){//无缺省页情况下；
            rvDataAdapter.checkAll(isCheck);
        }
    }
}
