/*
 * Shows a filterable list of questions, with three collapsible label panels for subject, grade
 * class and date type, each of which sets one filter field. onCreate binds the views and builds
 * the list adapter in init, then initData fetches the filter options for a level id and starts a
 * first query with every filter at 0. Any label click changes a filter and calls refreshData,
 * whose result replaces the adapter's rows. Each row can collapse its answer section or request a
 * play auth and open the video. The filter fields, the filter bean and timeBeans are shared by the
 * network callbacks and the click handlers.
 */
package com.belnevia.wisedu.plus.ui.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;
import com.kf5.sdk.ticket.widgets.NoScrollListView;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.plus.model.ShaiXuanList;
import com.belnevia.wisedu.plus.model.ShuaiXuanBean;
import com.belnevia.wisedu.user.adapter.CommonAdapter;
import com.belnevia.wisedu.user.adapter.ViewHolder;
import com.belnevia.wisedu.user.bean.PlayAuthBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;
import com.ixsalio.zzxx.collect.CollectNet;
import com.ixsalio.zzxx.util.JumpUtil;
import com.ixsalio.zzxx.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

import zzxx.db.dao.TeacherChooseDao;
import zzxx.db.dao.UserInfoDao;

@Route(path = "/Mine/TeacherQuestion/")
public class QuestionsListActivity extends MvpActivity {
    /**
     * The three label panels hold the options for subject, grade class and date type, in that
     * order; rl_one to rl_three and iv_icon to iv_icon_three are each panel's container and arrow.
     */
    LabelsView labels_one;
    LabelsView label_two;
    LabelsView label_three;
    View rl_one;
    View rl_two;
    View rl_three;
    ImageView iv_icon;
    ImageView iv_icon_two;
    ImageView iv_icon_three;
    View ll_no_data;
    ListView ls_content;
    Gson gson=new Gson();
    /**
     * Filled in the filter callback with three fixed entries whose ids 0, 1 and 2 equal their
     * positions, so a clicked position can stand for the date type.
     */
    public List<TimeTeBean> timeBeans=new ArrayList<>();
    /**
     * Each flag is true only while its panel is expanded; opening one panel clears the other two,
     * so at most one is true.
     */
    boolean one=false;
    boolean two=false;
    boolean three=false;
    /**
     * Filter options parsed from the options response, with a position 0 entry prepended to each
     * list; it stays null until that response arrives.
     */
    ShuaiXuanBean bean=null;
    /**
     * Sent unchanged with every query, so only the first page of up to row items is ever
     * requested.
     */
    int page=1;
    int row=100;
    /**
     * A value of 0 means no filter; refreshData turns each 0 into null before the request.
     */
    Integer subId=0;
    Integer levelId=0;
    Integer classId=0;
    Integer dateType=0;
    List<ShaiXuanList.ShaiXuanDataBean> dataBeanList=new ArrayList<>();
    CommonAdapter<ShaiXuanList.ShaiXuanDataBean> adapter;
    private String userType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before initData and initClick, because both use the views and the adapter
        // that init assigns.
        setContentView(R.layout.question_list_layout);
        init();
        initData();
        initClick();
    }

    private void initClick() {
        labels_one.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // Position 0 is the prepended entry and clears the filter; any other position
                // indexes bean.subject directly, which works only because the labels were set from
                // that same list. The subject also supplies the level id, so both filters change
                // together.
                if(position!=0){
                    subId=bean.subject.get(position).getId();
                    levelId=bean.subject.get(position).getLevelId();
                }else{
                    subId=0;
                    levelId=0;
                }
                refreshData();
            }
        });
        label_two.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                if(position!=0){
                    // Uses the same position mapping as the subject panel, taking the class id
                    // from bean.gradeClass.
                    classId=bean.gradeClass.get(position).getClassId();
                }else{
                    classId=0;
                }
                refreshData();
            }
        });
        label_three.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                if(position!=0){
                    // timeBeans ids match their positions, so clicking position 2 sets dateType to
                    // 2.
                    dateType=timeBeans.get(position).getId();
                }else{
                    dateType=0;
                }
                refreshData();
            }
        });
    }

    private void initData() {
        // Kept so palyVideo can pass it to the video screen; the default is an empty string when
        // nothing is cached.
        userType = CacheFactory.loadSpCache("user_type", String.class, "");
        String levelID;
        // Any exception from the teacher choice lookup, including a missing record, falls back to
        // the current user's own level id.
        try{
             levelID= TeacherChooseDao.getInstance().getTeacherChoose().getLevelId();
        }catch (Exception e){
            levelID= UserInfoDao.getInstence().getCurrentUserInfo().getOwnLevelId();
            Log.e("sssssssss","==="+"s"+gson.toJson(UserInfoDao.getInstence().getCurrentUserInfo()));
        }
        // levelID must be a decimal integer string, since Integer.parseInt throws on anything else
        // and that call is outside the try block.
        CollectNet.getInstance().test(Integer.parseInt(levelID), new CollectNet.Data() {
            @Override
            public <T> void success(T o) {
                try{
                    // The untyped response is turned back into JSON and parsed as ShuaiXuanBean so
                    // that its fields can be read as typed lists.
                    bean=gson.fromJson(gson.toJson(o),ShuaiXuanBean.class);
                    // Each list gets a position 0 entry with id 0, which the click handlers read
                    // as clearing that filter.
                    bean.subject.add(0,new ShuaiXuanBean.SubjectBean(0,"全部"));
                    bean.gradeClass.add(0,new ShuaiXuanBean.GradeClassBean("全部",0,0));
                    timeBeans.add(0,new TimeTeBean(0,"全部"));
                    timeBeans.add(1,new TimeTeBean(1,"本周"));
                    timeBeans.add(2,new TimeTeBean(2,"近一个月"));
                    initOneData();
                    initTwoData();
                    initThreeData();
                }catch (Exception e){}

            }

            @Override
            public void Error(String errBody) {

            }
        });
        // Runs at once, without waiting for the options request, so the first list load uses all
        // filters at 0.
        refreshData();
    }

    private void init() {
        labels_one=findViewById(R.id.labels_one);
        label_two=findViewById(R.id.labels_two);
        label_three=findViewById(R.id.labels_three);
        rl_one = findViewById(R.id.rl_one);
        iv_icon = findViewById(R.id.iv_icon);
        iv_icon_two = findViewById(R.id.iv_icon_two);
        rl_two = findViewById(R.id.rl_two);
        iv_icon_three = findViewById(R.id.iv_icon_three);
        rl_three = findViewById(R.id.rl_three);
        ll_no_data=findViewById(R.id.ll_no_data);
        ls_content=findViewById(R.id.ls);
        findViewById(R.id.ll_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each header opens its own panel and closes the other two. Opening a panel also
                // clears the other two headers' flags.
                if (one==false){
                    iv_icon.setImageResource(R.drawable.anniu_down);
                    iv_icon_two.setImageResource(R.drawable.anniu_up);
                    iv_icon_three.setImageResource(R.drawable.anniu_up);
                    rl_one.setVisibility(View.VISIBLE);
                    labels_one.setVisibility(View.VISIBLE);
                    rl_two.setVisibility(View.GONE);
                    label_two.setVisibility(View.GONE);
                    rl_three.setVisibility(View.GONE);
                    label_three.setVisibility(View.GONE);
                    one=true;
                    two=false;
                    three=false;
                }else {
                    // Collapsing hides all three panels and resets all arrows, and only this
                    // header's flag needs clearing because opening it already cleared the other
                    // two.
                    rl_one.setVisibility(View.GONE);
                    labels_one.setVisibility(View.GONE);
                    rl_two.setVisibility(View.GONE);
                    label_two.setVisibility(View.GONE);
                    rl_three.setVisibility(View.GONE);
                    label_three.setVisibility(View.GONE);
                    iv_icon.setImageResource(R.drawable.anniu_up);
                    iv_icon_three.setImageResource(R.drawable.anniu_up);
                    iv_icon_two.setImageResource(R.drawable.anniu_up);
                    one=false;
                }
            }
        });
        findViewById(R.id.ll_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (two==false){
                    iv_icon_two.setImageResource(R.drawable.anniu_down);
                    iv_icon.setImageResource(R.drawable.anniu_up);
                    iv_icon_three.setImageResource(R.drawable.anniu_up);
                    rl_two.setVisibility(View.VISIBLE);
                    label_two.setVisibility(View.VISIBLE);
                    rl_one.setVisibility(View.GONE);
                    labels_one.setVisibility(View.GONE);
                    rl_three.setVisibility(View.GONE);
                    label_three.setVisibility(View.GONE);
                    two=true;
                    one=false;
                    three=false;
                }else {
                    rl_two.setVisibility(View.GONE);
                    label_two.setVisibility(View.GONE);
                    rl_one.setVisibility(View.GONE);
                    labels_one.setVisibility(View.GONE);
                    rl_three.setVisibility(View.GONE);
                    label_three.setVisibility(View.GONE);
                    iv_icon_two.setImageResource(R.drawable.anniu_up);
                    iv_icon_three.setImageResource(R.drawable.anniu_up);
                    iv_icon.setImageResource(R.drawable.anniu_up);
                    two=false;
                }
            }
        });
        findViewById(R.id.ll_three).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (three==false){
                    iv_icon_three.setImageResource(R.drawable.anniu_down);
                    iv_icon.setImageResource(R.drawable.anniu_up);
                    iv_icon_two.setImageResource(R.drawable.anniu_up);
                    rl_three.setVisibility(View.VISIBLE);
                    label_three.setVisibility(View.VISIBLE);
                    rl_two.setVisibility(View.GONE);
                    label_two.setVisibility(View.GONE);
                    rl_one.setVisibility(View.GONE);
                    labels_one.setVisibility(View.GONE);
                    three=true;
                    one=false;
                    two=false;
                }else {
                    rl_two.setVisibility(View.GONE);
                    label_two.setVisibility(View.GONE);
                    rl_one.setVisibility(View.GONE);
                    labels_one.setVisibility(View.GONE);
                    rl_three.setVisibility(View.GONE);
                    label_three.setVisibility(View.GONE);
                    iv_icon_three.setImageResource(R.drawable.anniu_up);
                    iv_icon.setImageResource(R.drawable.anniu_up);
                    iv_icon_two.setImageResource(R.drawable.anniu_up);
                    three=false;
                }
            }
        });
        // The adapter wraps dataBeanList; refreshData later replaces its rows with setData.
        adapter=new CommonAdapter<ShaiXuanList.ShaiXuanDataBean>(this,dataBeanList,R.layout.question_list_ls_item) {
            @Override
            public void convert(ViewHolder helper, ShaiXuanList.ShaiXuanDataBean item) {
                // The title is padded with ten leading spaces before the question content.
                helper.setText(R.id.tv_title,"          "+item.getDomContent());
                NoScrollListView view=helper.getView(R.id.ls_select);
                // An isSelect value of 1 selects the first tag text, and every other value selects
                // the second.
                if(item.getIsSelect()==1){
                    helper.setText(R.id.tv_select,"单选");
                }else{
                    helper.setText(R.id.tv_select,"多选");
                }
                helper.setText(R.id.tv_answer,"「答案」："+item.getRightAnswer());
                helper.setText(R.id.tv_jiexi,"「解析」："+item.getAnalysis());
                helper.setText(R.id.tv_video,item.videoTitle+"");
                // Accuracy is a fraction scaled to a whole percent and truncated, so 0.875 becomes
                // 87.5 and then shows as 87%.
                helper.setText(R.id.tv_answer_lv,new Double(item.getAccuracy()*100).intValue()+"%");
                // A true open flag means the answer section is collapsed and the expand arrow is
                // shown; false shows the section.
                if (item.getOpen()==true){
                    helper.getView(R.id.ll_content).setVisibility(View.GONE);
                    ((ImageView)helper.getView(R.id.iv_jiantou)).setImageResource(R.drawable.xialla_icon);
                }else {
                    helper.getView(R.id.ll_content).setVisibility(View.VISIBLE);
                    ((ImageView)helper.getView(R.id.iv_jiantou)).setImageResource(R.drawable.shouqi_icon);
                }
                 // The row's open flag is toggled on the item, not the view, so recycled rows show
                 // the right state when convert runs again.
                 helper.getView(R.id.ll_open).setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         if (item.getOpen()==false){
                             helper.getView(R.id.ll_content).setVisibility(View.GONE);
                             ((ImageView)helper.getView(R.id.iv_jiantou)).setImageResource(R.drawable.xialla_icon);
                             item.setOpen(true);
                         }else {
                             helper.getView(R.id.ll_content).setVisibility(View.VISIBLE);
                             ((ImageView)helper.getView(R.id.iv_jiantou)).setImageResource(R.drawable.shouqi_icon);
                             item.setOpen(false);
                         }
                     }
                 });
                // A new inner adapter lists the question's options, each shown as the option
                // letter, a dot and its text.
                view.setAdapter(new CommonAdapter<ShaiXuanList.TOwnDomOptions>(QuestionsListActivity.this,item.gettOwnDomOptions(),R.layout.question_optons_ls_item) {
                    @Override
                    public void convert(ViewHolder holder, ShaiXuanList.TOwnDomOptions options) {
                        holder.setText(R.id.tv_option,options.getOption()+"."+options.getOptionContent());
                    }
                });
                // Playback is started for the item bound to this row when the listener was set.
                helper.getView(R.id.rl_video).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        palyVideo(item);
                    }
                });
            }
        };
        ls_content.setAdapter(adapter);

    }

    private void palyVideo(ShaiXuanList.ShaiXuanDataBean item) {
        // Asks for a play auth by the item's video id; the response is handled on the schedulers
        // that TransformUtils.defaultSchedulers supplies.
        RetrofitManage.getInstance().getPlayAuthByVid(item.getVideAlipayVideoId())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<Object>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        PlayAuthBean bean = new Gson().fromJson(new Gson().toJson(o), PlayAuthBean.class);
                        // The grade id comes from the teacher choice record and is passed on to
                        // the video screen.
                        String gradeId = TeacherChooseDao.getInstance().queryGradeId();
                        if (bean.getDatas().getPlayAuth() != null) {
                            // Chapter and section ids become empty strings when null; otherwise
                            // ".0" is removed from their text, so a value printed as 12.0 is sent
                            // as 12. The duration is unboxed, so it must not be null here.
                            JumpUtil.jump2VideoActivity(QuestionsListActivity.this, bean.getDatas().getPlayAuth(), item.getVideAlipayVideoId(),item.getVideoId(),item.getVideoId(),item.getChapterId()==null?"":String.valueOf(item.getChapterId()).replace(".0",""),item.getSectionId()==null?"":String.valueOf(item.getSectionId()).replace(".0",""),gradeId,item.getVideoDuration().longValue(),item.getPressId(),item.getFree(),QuestionsListActivity.this.userType);
                        } else {

                            // Reached when the response has no play auth; the user sees a toast
                            // and no screen opens.
                            ToastUtil.show(QuestionsListActivity.this, "获取播放凭证失败");
                        }
                    }
                });
    }

    /**
     * 分类
     */
    public void initOneData() {
        // Labels are built from the list that holds the prepended entry, so a label's position
        // equals its index in bean.subject.
        if (bean.subject.size() > 0) {
            labels_one.setLabels(bean.subject, new LabelsView.LabelTextProvider<ShuaiXuanBean.SubjectBean>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, ShuaiXuanBean.SubjectBean bean) {
                    return bean.getSubjectName();
                }
            });
        }
    }
    /**
     * 年级
     */
    public void initTwoData() {
        // Class labels show classGradeName, with positions matching bean.gradeClass for the click
        // handler.
        if (bean.gradeClass.size() > 0) {
            label_two.setLabels(bean.gradeClass, new LabelsView.LabelTextProvider<ShuaiXuanBean.GradeClassBean>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, ShuaiXuanBean.GradeClassBean bean) {
                    return bean.classGradeName;
                }
            });
        }
    }
    /**
     * 时间
     */
    public void initThreeData() {
        // timeBeans has its three entries only after the options callback, so this runs from
        // there.
        if (timeBeans.size() > 0) {
            label_three.setLabels(timeBeans, new LabelsView.LabelTextProvider<TimeTeBean>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, TimeTeBean bean) {
                    return bean.text;
                }
            });
        }
    }
    /**
     * One date-type option: the id is sent as the filter and the text is the label.
     */
    public class TimeTeBean{
        public Integer id;
        public String text;

        public TimeTeBean(Integer id, String text) {
            this.id = id;
            this.text = text;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
    public void refreshData(){
        Integer subIds;
        // Each filter value of 0 is sent as null, so unselected filters go out as null parameters.
        if (subId==0){
            subIds=null;
        }else {
            subIds=subId;
        }
        Integer levelIds;
        if (levelId==0){
            levelIds=null;
        }else {
            levelIds=levelId;
        }
        Integer classIds;
        if (classId==0){
            classIds=null;
        }else {
            classIds=classId;
        }
        Integer dateTypes;
        if (dateType==0){
            dateTypes=null;
        }else {
            dateTypes=dateType;
        }
        // Always requests page 1 with row 100, whichever filters are set.
        RetrofitManage.getInstance().shaixuanList(subIds,levelIds,classIds,dateTypes,page,row)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<Object>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        ShaiXuanList shaiXuanList=gson.fromJson(gson.toJson(o),ShaiXuanList.class);
                        // Only a code of 1 changes the views; other codes leave the list as it
                        // was.
                        if (shaiXuanList.getCode()==1){
                            // A non-empty result shows the list and replaces the adapter's rows;
                            // an empty one shows the no-data view and hides the list, with the old
                            // rows left in the adapter.
                            if (shaiXuanList.getDatas().getDatas().size()>0){
                                ll_no_data.setVisibility(View.GONE);
                                ls_content.setVisibility(View.VISIBLE);
                                adapter.setData(shaiXuanList.getDatas().getDatas());
                            }else{
                                ll_no_data.setVisibility(View.VISIBLE);
                                ls_content.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }
}
