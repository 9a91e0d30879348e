/*
 * Runs a search screen where typed text leads to suggestions, saved history and result lists, with
 * what is shown depending on the cached user type. Text changes are debounced through the handler.
 * For teacher users the delayed run asks the presenter for suggestions, which onlenvoSearch shows
 * in a drop-down popup. Submitting through the keyboard, a history chip or a suggestion saves the
 * term through HistoryDBDao and calls changeVisible, which sends the query and swaps the history
 * panel for the results panel. Results come back through the SearchContract callbacks as subject
 * tabs or a two-column teacher course grid. The isSearch flag is shared across these paths so that
 * text set by code does not start another suggestion lookup.
 */
package com.ixsalio.zzxx.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.SlidingTabLayout;
import com.module.basis.system.cache.db.CacheFactory;
import com.own.aliyunplayer.gesture.popwindow.CustomPopWindow;
import com.ixsalio.http.base.BaseFragment;
import com.ixsalio.http.base.BaseMvpActivity;
import com.ixsalio.zzxx.GloableConstant;
import com.ixsalio.zzxx.R;
import com.ixsalio.zzxx.adapter.SearchTabAdapter;
import com.ixsalio.zzxx.adapter.SpaceItemDecoration;
import com.ixsalio.zzxx.adapter.TeacherCourseAdapter;
import com.ixsalio.zzxx.fragment.SearchAllFragment;
import com.ixsalio.zzxx.fragment.SearchCommonFragment;
import com.ixsalio.zzxx.mvp.contract.SearchContract;
import com.ixsalio.zzxx.mvp.presenter.SearchPresenter;
import com.ixsalio.zzxx.widget.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zzxx.bean.CourseItemPage;
import zzxx.bean.TeacherCourse;
import zzxx.db.bean.HistoryBean;
import zzxx.db.bean.LenovoSearchBean;
import zzxx.db.bean.SearchTabContentBean;
import zzxx.db.dao.CheckGradeDao;
import zzxx.db.dao.HistoryDBDao;
import zzxx.db.dao.TeacherChooseDao;

/**
 * Acts as the presenter's view: SearchPresenter calls back into onSearchHistory, onAllSearchData,
 * onlenvoSearch and onTeacherSearchCourse with the data it loads.
 */
public class SearchActivity extends BaseMvpActivity<SearchPresenter> implements SearchContract.View, View.OnClickListener {


    private LinearLayout llHistory, llSearch;
    private RelativeLayout rlEmpty,rltop;
    private EditText edSearch;
    private SlidingTabLayout slTablayout;
    private ViewPager viewPager;
    private FlowLayout flowLayout;
    private ImageView ivDeleteText;
    private Handler handler;
    /**
     * Stays -1 unless initData reads a level from CheckGradeDao for a student or an empty user
     * type.
     */
    private int levelId = -1;
    private TextView tvCancel;
    private FrameLayout flStudentView;
    private RecyclerView rySearchData;
    /**
     * Only set for a student or an empty user type, so for teachers it stays null and the course
     * detail intent carries a null gradeId.
     */
    private String gradeId = null;

    /**
     * Backing list for the suggestion popup's adapter; it is cleared and refilled in place so the
     * adapter built in initPopWindow always sees the current items.
     */
    private List<String> searchDatas=new ArrayList<>();
    private SearchAdapter searchAdapter;

    private String userType;
    private String userId;

    /**
     * True while edits count as typing. Code sets it to false before changing the text itself; the
     * next afterTextChanged then skips the debounce and sets it back to true. onlenvoSearch also
     * ignores suggestions while it is false.
     */
    private boolean isSearch=true;

    private CustomPopWindow customPopWindow;

    private TeacherCourseAdapter teacherCourseAdapter;

    private String teacherLevelId,teacherSelectSubjectId,teacherSelectGradeId;
    /**
     * Teacher results, whose indexes match the grid adapter positions used in onActivityResult.
     */
    private List<TeacherCourse.ListBean>mDatas;

    private int schoolId;

    /**
     * Only key 0 is used; it holds the grid position of the last course opened, so its click count
     * can be updated when the detail screen returns.
     */
    private HashMap<Integer,Integer>selectLoactionHashMap;

    /**
     * Sent with the course detail launch and checked in onActivityResult to recognise that
     * screen's result.
     */
    public static final int REQUEST_CODE=1443;
    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Binds the views and routes the four click targets to onClick; initListener runs last because
     * it configures edSearch, which must already be bound.
     */
    @Override
    protected void initView() {
        super.initView();
        ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        llHistory = (LinearLayout) findViewById(R.id.llHistory);
        llSearch = (LinearLayout) findViewById(R.id.llSearch);
        rlEmpty = (RelativeLayout) findViewById(R.id.rlEmpty);
        ImageView ivClearHistory = (ImageView) findViewById(R.id.iv_clear_history);
        slTablayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        flowLayout = (FlowLayout) findViewById(R.id.flowLayout);
        edSearch = (EditText) findViewById(R.id.ed_search);
        rltop= (RelativeLayout) findViewById(R.id.rl_top);
        flStudentView = (FrameLayout) findViewById(R.id.fl_student_page);
        rySearchData=(RecyclerView) findViewById(R.id.ry_search_data);

        ivClearHistory.setOnClickListener(this);
        ivDeleteText.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        ivBack.setOnClickListener(this);


        initListener();
    }

    private void initListener() {

        // Rejects pasted or typed input as a whole: one matching character in the inserted chunk
        // makes the filter return "", so nothing is inserted and a toast is shown; returning null
        // keeps the input unchanged.
        InputFilter inputFilter=new InputFilter() {
            Pattern emoji =Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher=emoji.matcher(source);
                if(emojiMatcher.find()){
                    toast("不支持输入表情");
                    return  "";
                }
                return null;
            }
        };

        edSearch.setFilters(new InputFilter[]{inputFilter});
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() { //软键盘搜索按键
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Submits at once and skips the debounced suggestion path. The term is saved and
                // searched only when the trimmed text is not empty, and true is returned either
                // way to consume the key.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 按下的是否是search键
                    isSearch = false;
                    String content = getEdittextContent();
                    if (!TextUtils.isEmpty(content)) {
                        HistoryDBDao.getInstence().addSearchHistory(content,userId);
                        changeVisible(false,null);
                    }
                    return true;
                }
                return false;
            }
        });
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each keystroke cancels the pending run and posts it again 800 ms later, so the
                // lookup fires only after a pause. Typing three letters 200 ms apart runs it once,
                // 800 ms after the third.
                if(isSearch){
                    if (inputFinishRun != null) {
                        handler.removeCallbacks(inputFinishRun);
                    }
                    handler.postDelayed(inputFinishRun, 800);
                }else {
                    isSearch=true;
                }

                // Uses the untrimmed length, so text made only of spaces still shows the delete
                // icon.
                if (s.length() > 0) {
                    setDeleteTextShow(true);
                } else {
                    setDeleteTextShow(false);
                }
            }
        });

    }

    /**
     * 获取输入的字符串
     */
    private String getEdittextContent() {
        // Trimmed, so whitespace-only input counts as empty in every check that uses this.
        return edSearch.getText().toString().trim();
    }

    /**
     * Runs after the debounce. For teachers it requests page 1 with 10 suggestions under the
     * current level, grade, subject and school. Empty text closes the popup. For other user types
     * non-empty text triggers nothing.
     */
    private Runnable inputFinishRun = new Runnable() {
        @Override
        public void run() {
            String content=getEdittextContent();
            if(content.length()>0){
                if(!TextUtils.isEmpty(userType)&&userType.equalsIgnoreCase("T")){
                    mPresenter.lenovoSearch(content,teacherLevelId, teacherSelectGradeId, teacherSelectSubjectId,schoolId,1,10);
                }
            }else {
                if(customPopWindow!=null){
                    customPopWindow.dissmiss();
                }
            }
        }
    };
    @Override
    protected void initData() {
        super.initData();
        // Reads the cached user type and id (both default to "") and the schoolId extra (default
        // 0); a schoolId of 0 later stops teacher searches.
        Intent intent=getIntent();
        selectLoactionHashMap=new HashMap<>();
        mDatas=new ArrayList<>();
        userType = CacheFactory.loadSpCache("user_type", String.class, "");
        userId = CacheFactory.loadSpCache("user_id", String.class, "");
        schoolId=intent.getIntExtra("schoolId",0);
        // The text watcher posts to this handler, so it has to exist before the first text change.
        handler = new Handler();
        // Only the hint and the cancel colour depend on the type here; resumeSearch applies the
        // same hint rule again.
        if(userType.equalsIgnoreCase("T")){
            edSearch.setHint("搜索课程");
            tvCancel.setTextColor(Color.parseColor("#C1C1C1"));
        }else {
            edSearch.setHint(getResources().getString(R.string.search_hint));
            tvCancel.setTextColor(Color.parseColor("#000000"));
        }

        // An empty type and "S" are handled the same way: grade and level come from CheckGradeDao
        // and the history flow layout is shown. A non-empty type that is neither "S" nor "T"
        // matches no branch and leaves both views as the layout sets them.
        if(TextUtils.isEmpty(userType)){
            gradeId = CheckGradeDao.getInstance().queryGradeId();
            levelId = CheckGradeDao.getInstance().queryleveId();
            setflowLayoutViewIsShow(true);
            setRecyclerViewIsShow(false);
        }else {
            if(userType.equalsIgnoreCase("S")){
                gradeId = CheckGradeDao.getInstance().queryGradeId();
                levelId = CheckGradeDao.getInstance().queryleveId();
                setflowLayoutViewIsShow(true);
                setRecyclerViewIsShow(false);
            }else if(userType.equalsIgnoreCase("T")){
                teacherSelectGradeId=TeacherChooseDao.getInstance().queryGradeId();
                teacherSelectSubjectId=TeacherChooseDao.getInstance().querySubject();
                teacherLevelId=TeacherChooseDao.getInstance().queryLevelId();
                setflowLayoutViewIsShow(false);
                setRecyclerViewIsShow(true);
            }
        }

        // Starts the history load and builds the popup once, so it can be reused for every
        // suggestion result.
        getSearchHistory(userId);
        initPopWindow();

    }

    public void setDeleteTextShow(boolean isShow) {
        if (ivDeleteText != null) {
            ivDeleteText.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }
    @Override
    public void onSearchHistory(List<HistoryBean> list) {

        // One LayoutParams object is shared by every chip made in this pass.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 5, 10, 5);

        // Clears the chips first, so each reload replaces the old ones; an empty list leaves the
        // layout empty, which is how clearing history is shown.
        if (flowLayout != null) {
            flowLayout.removeAllViews();
        }
        for (HistoryBean historyBean : list) {
            TextView textView = new TextView(this);
            textView.setMaxEms(35);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setBackground(getResources().getDrawable(R.drawable.search_history_item_bac));
            textView.setTextColor(getResources().getColor(R.color.dark_gray));
            textView.setText(historyBean.getHistory());
            textView.setLayoutParams(layoutParams);
            flowLayout.addView(textView);
            // The chip's text goes to changeVisible directly because edSearch has not been updated
            // yet; setText comes after it, and the cursor is moved to the end.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String history=historyBean.getHistory();
                    HistoryDBDao.getInstence().addSearchHistory(history,userId);
                    changeVisible(false,history);
                    edSearch.setText(history);
                    edSearch.setSelection(history.length());
                }
            });
        }
    }
    @Override
    public void onAllSearchData(SearchTabContentBean list) {
        // An empty "all" list shows the empty state instead of tabs.
        if (list.getAll().size() == 0) {
            setSearchEmptyVisible(true);
        } else {
            rlEmpty.setVisibility(View.GONE);
            onSearchTab(list.getTable(),(ArrayList<SearchTabContentBean.AllBean>) list.getAll());
        }
    }

    @Override
    public void onlenvoSearch(LenovoSearchBean bean) {
       // Results that arrive after a submit, cancel or suggestion pick has set isSearch to false
       // are dropped, so the popup does not reopen over the results.
       if(isSearch){
           searchDatas.clear();
           if(bean.getVideoName()!=null){
               searchDatas.addAll(bean.getVideoName());
           }
           if(searchAdapter!=null){
               searchAdapter.notifyDataSetChanged();
           }
           // The popup is shown only when there is at least one suggestion, 20 px below the top
           // bar.
           if(searchDatas.size()>0){
               customPopWindow.showAsDropDown(rltop,0,20);
           }
       }

    }

    @Override
    public void onTeacherSearchCourse(TeacherCourse course) {
        // Each non-empty result builds a new grid manager and adapter. The decoration is added
        // only when none exists, because addItemDecoration would otherwise add more spacing on
        // every search.
        if(course!=null&&course.getList().size()>0){
            rlEmpty.setVisibility(View.GONE);
            mDatas.clear();
            mDatas=course.getList();
            rySearchData.setLayoutManager(new GridLayoutManager(this,2));
            teacherCourseAdapter=new TeacherCourseAdapter(R.layout.layout_zzxx_teacher_video,mDatas);
            if(rySearchData.getItemDecorationCount()==0){
                rySearchData.addItemDecoration(new SpaceItemDecoration(2, 27, true));
            }
            rySearchData.setAdapter(teacherCourseAdapter);
            teacherCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Records the position before launching, so onActivityResult knows which row
                    // to update.
                    selectLoactionHashMap.put(0,position);
                    startActivityForResult(mDatas.get(position).getId(),mDatas.get(position).getChapterId(),mDatas.get(position).getSectionId(),gradeId);
                }
            });
        }else {
            setSearchEmptyVisible(true);
        }
    }
    /**
     * 搜索tab显示
     */
    private void onSearchTab(List<SearchTabContentBean.TableBean> table, ArrayList<SearchTabContentBean.AllBean> list) {
        // Puts the full result list in a static field and builds a fixed "all" tab first with id
        // 0, whose title shows the list size.
        GloableConstant.SEARCH_LIST = list;
        ArrayList<CourseItemPage> tabs = new ArrayList<>();

        ArrayList<BaseFragment> fragments = new ArrayList<>();

        CourseItemPage courseItemPage = new CourseItemPage();
        SearchAllFragment searchAllFragment = SearchAllFragment.getInstance();
        fragments.add(searchAllFragment);
        courseItemPage.setId(0);
        courseItemPage.setTitle(getResources().getString(R.string.all) + "( " + list.size() + " )");
        tabs.add(courseItemPage);

        // Adds one tab per subject entry, with its video count in the title and a fragment for
        // that subject id and the current field text; two entries give three tabs.
        for (SearchTabContentBean.TableBean tableBean : table) {
            CourseItemPage courseItemPage1 = new CourseItemPage();
            courseItemPage1.setTitle(tableBean.getSubjectName() + "( " + tableBean.getVideoCount() + " )");
            courseItemPage1.setId(tableBean.getId());
            fragments.add(SearchCommonFragment.getInstance(tableBean.getId(), getEdittextContent()));
            tabs.add(courseItemPage1);
        }

        // Builds a new adapter for each search, so the previous tabs and fragments are replaced
        // and the first tab is selected.
        SearchTabAdapter searchTabAdapter = new SearchTabAdapter(getSupportFragmentManager());
        searchTabAdapter.setPages(tabs, fragments);
        viewPager.setAdapter(searchTabAdapter);
        slTablayout.setViewPager(viewPager);
        slTablayout.setCurrentTab(0);
    }

    public void getSearchHistory(String userId) {
        mPresenter.getSearchHistory(userId);
    }

    /**
     * Clearing history redraws an empty chip list only when the DAO reports success; otherwise an
     * error toast is shown and the chips stay. Cancel and the delete icon both reset through
     * resumeSearch.
     */
    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.iv_clear_history){
            boolean isClear=HistoryDBDao.getInstence().clearSearchHistory(userId);
            if(!isClear){
                toast(R.string.delete_error_msg);
            }else {
                onSearchHistory(new ArrayList<HistoryBean>());
            }
        }else if(id==R.id.tv_cancel){
            resumeSearch();
        }else if(id==R.id.ivDeleteText){
            resumeSearch();
        }else if(id==R.id.iv_back){
            finish();
        }
    }

    /**
     * Sets isSearch to false before setText(""), so clearing the field does not schedule a
     * suggestion lookup. The history panel is reloaded and shown, and the popup and empty state
     * are hidden.
     */
    private void resumeSearch(){
        isSearch=false;
        changeVisible(true,null);
        if(customPopWindow!=null){
            customPopWindow.dissmiss();
        }
        setSearchEmptyVisible(false);
        edSearch.setText("");
        if(userType.equalsIgnoreCase("T")){
            edSearch.setHint("搜索课程");
        }else {
            edSearch.setHint(getResources().getString(R.string.search_hint));
        }
    }

    /**
     * With no clickText the query is read from the field. Teacher searches are sent only when
     * schoolId is not 0 and ask for page 1 with Integer.MAX_VALUE items, which brings every match
     * in one page; other users search by gradeId and levelId. The panels are switched even when no
     * query is sent.
     */
    private void changeVisible(boolean isHistory,String clickText) {
        if (isHistory) {
            mPresenter.getSearchHistory(userId);
        } else {
            if (TextUtils.isEmpty(clickText)) {
                if(userType.equalsIgnoreCase("T")){
                    if(schoolId!=0){
                        mPresenter.queryTeacherSearchData(getEdittextContent(),teacherLevelId, teacherSelectGradeId, teacherSelectSubjectId,schoolId,1,Integer.MAX_VALUE);
                    }
                }else {
                    mPresenter.queryAllSearchData(getEdittextContent(), gradeId, levelId);
                }
            } else {
                if(userType.equalsIgnoreCase("T")){
                    if(schoolId!=0){
                        mPresenter.queryTeacherSearchData(clickText,teacherLevelId, teacherSelectGradeId, teacherSelectSubjectId,schoolId,1,Integer.MAX_VALUE);
                    }
                }else {
                    mPresenter.queryAllSearchData(clickText, gradeId, levelId);
                }
            }
        }
        llSearch.setVisibility(isHistory ? View.GONE : View.VISIBLE);
        llHistory.setVisibility(isHistory ? View.VISIBLE : View.GONE);
    }

    /**
     * Always hides the results panel. show = true shows the empty view in place of history, and
     * false brings history back.
     */
    private void setSearchEmptyVisible(boolean show) {
        rlEmpty.setVisibility(show ? View.VISIBLE : View.GONE);
        llSearch.setVisibility(View.GONE);
        llHistory.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * The popup is built not focusable, so the keyboard stays with the search field, and touching
     * outside it closes it. Its list adapter is bound to searchDatas.
     */
    private void initPopWindow() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_popwindow_search, null);
        customPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .setFocusable(false)//是否获取焦点
                .setOutsideTouchable(true)//是否PopupWindow 以外触摸dissmiss
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        RecyclerView rvData=(RecyclerView) contentView.findViewById(R.id.ry_data);
        searchAdapter=new SearchAdapter(R.layout.layout_popwindow_search_item,searchDatas);
        rvData.setLayoutManager(new LinearLayoutManager(this));
        rvData.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sets isSearch to false before setText, so filling in the suggestion does not
                // start another lookup; the term is then saved, searched and the popup closed.
                isSearch=false;
                edSearch.setText(searchDatas.get(position));
                edSearch.setSelection(searchDatas.get(position).toString().length());
                if(!TextUtils.isEmpty(getEdittextContent())){
                    HistoryDBDao.getInstence().addSearchHistory(searchDatas.get(position),userId);
                    changeVisible(false,searchDatas.get(position));
                }
                customPopWindow.dissmiss();
            }
        });
    }

    /**
     * Draws one suggestion string per row; for an empty item the row's text view is left
     * unchanged.
     */
    public class SearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public SearchAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            if(!TextUtils.isEmpty(item)){
                helper.setText(R.id.tv_content,item);
            }
        }
    }

    /**
     * Visibility helpers that do nothing if the view was not found.
     */
    public void setflowLayoutViewIsShow(boolean isShow) {
        if (flStudentView != null) {
            flStudentView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void setRecyclerViewIsShow(boolean isShow) {
        if (rySearchData != null) {
            rySearchData.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * When the course screen returns a clickCount other than -1, that value is stored. When it
     * returns no data, the local count goes up by one, for example from 5 to 6. Both cases refresh
     * only the recorded row.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK&&requestCode==REQUEST_CODE){
            if(data!=null){
                int clickCount=data.getIntExtra("clickCount",-1);
                if(clickCount!=-1){
                    int location= selectLoactionHashMap.get(0);
                    if(teacherCourseAdapter!=null&&mDatas!=null){
                        mDatas.get(location).setClickCount(clickCount);
                        teacherCourseAdapter.notifyItemChanged(location);
                    }
                }
            }else {
                int location= selectLoactionHashMap.get(0);
                if(teacherCourseAdapter!=null&&mDatas!=null){
                    mDatas.get(location).setClickCount(mDatas.get(location).getClickCount()+1);
                    teacherCourseAdapter.notifyItemChanged(location);
                }
            }
        }
    }

    /**
     * Sends the course, chapter, section, grade and school ids with REQUEST_CODE, so
     * onActivityResult can match the result to the row recorded on click.
     */
    private void startActivityForResult(int id,int chapterId,int sectionId,String gradeid){
        Intent intent=new Intent(mContext,CourseDetailActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("chapterId",chapterId);
        intent.putExtra("sectionId",sectionId);
        intent.putExtra("gradeId",gradeid);
        intent.putExtra("SCHOOL_ID", schoolId);
        startActivityForResult(intent,REQUEST_CODE);
    }
}
