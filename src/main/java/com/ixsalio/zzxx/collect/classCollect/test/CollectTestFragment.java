/*
 * Shows a subject's collected courses in a grid and lets the user narrow them through a grade,
 * chapter and section picker, pick items and delete them. getFilterCollection loads the grade
 * tree, taps in the picker list store indices into it, and getCourseSubject turns those indices
 * into ids, requests the matching collection and resets the picker once the reply arrives.
 * CollectTestControl drives the manage, select, cancel and delete actions through the MainControl
 * methods. The adapter reports each item's check state through data(). The status field records
 * the current mode, and grid taps open a course only in COMMON.
 */
package com.ixsalio.zzxx.collect.classCollect.test;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixsalio.zzxx.R;
import com.ixsalio.zzxx.activity.CourseDetailActivity;
import com.ixsalio.zzxx.collect.CollectNet;
import com.ixsalio.zzxx.collect.classCollect.adapter.CollectGridViewAdapter;
import com.ixsalio.zzxx.util.JumpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ixsalio.zzxx.dialog.ProgressDialog;

import zzxx.bean.FilterErrorExerciseBean;
import zzxx.bean.LoginBean;
import zzxx.bean.SubjectCourseCollectionBean;
import zzxx.db.dao.CheckGradeDao;
import zzxx.db.dao.TeacherChooseDao;

public class CollectTestFragment extends Fragment implements CollectTestCallback.MainControl , CollectGridViewAdapter.OnClick {

    /**
     * Kept after the first inflate, so later onCreateView calls return the same view without
     * wiring it or loading data again.
     */
    private View view ;
    private Context context ;
    private CollectGridViewAdapter adapter ;
    private Button btn_filtrate1 , btn_filtrate2 ;
    private LinearLayout ll_filtrate ;
    private TextView tv_filtrate1 ;
    private GridView gv ;
    private ImageView tv_filtrate2 ;
    private LinearLayout ll_empty ;
    private ListView lv_filtrate ;

    /**
     * The last filter ids sent with the course request; null means that level adds no filter.
     */
    private String gradeId = null ;
    private Integer chapterId = null , sectionId = null ;

    /**
     * Indices into filterErrorExerciseBeans, -1 meaning unset; a chapter index only means
     * something once a grade is set, and a section index only once a chapter is set.
     */
    private int gradeNum = -1 , chapterNum = -1 , sectionNum = -1 ;
    /**
     * The last loaded courses; grid positions and the keys of the selection map index into this
     * list.
     */
    private List<SubjectCourseCollectionBean.ListBean> listBeans ;
    private Status status = Status.COMMON ;
    /**
     * isAllSelect and isEmpty mirror the selection last reported to CollectTestControl, is records
     * whether the page is visible and gates the loading dialog, and isEmptyData marks that the
     * last load returned nothing.
     */
    private boolean isAllSelect = false , isEmpty = false , is = false , isEmptyData = false ;
    /**
     * Position to checked flag, replaced wholesale by whatever the adapter passes to data().
     */
    private Map<Integer , Boolean> map = new HashMap<>() ;
    private ProgressDialog progressDialog ;
    /**
     * The grade tree for the picker, null until getFilterCollection succeeds; data2 and
     * getCourseSubject read it by index.
     */
    private List<FilterErrorExerciseBean> filterErrorExerciseBeans ;

    /**
     * Names listed at each picker level, kept so Str can build the breadcrumb with the same
     * indices.
     */
    private List<String> gradeList = new ArrayList<>() ;
    private List<String> chapterList = new ArrayList<>() ;
    private List<String> sectionList = new ArrayList<>() ;
    private String type ; /*T老师 S学生 p导学*/
    private Integer subId ;

    public CollectTestFragment() {
    }

    /**
     * Values go into the arguments bundle rather than fields, so onAttach reads them the same way
     * for either constructor path.
     */
    public CollectTestFragment(int y, String type) {
        Bundle args = new Bundle();
        args.putInt("subId", y);
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context ;
        // Read from the arguments, which a fragment the system makes again also has.
        this.subId = getArguments().getInt("subId");
        this.type = getArguments().getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(view==null){
            view = inflater.inflate(R.layout.fragment_test_collect , container , false);
            initView(view) ;
            // initData reads type, which onAttach sets before this runs.
            initData() ;
        }
        return view ;
    }

    private void initView(View view){
        tv_filtrate1 = view.findViewById(R.id.tv_filtrate1 ) ;
        tv_filtrate2 = view.findViewById(R.id.tv_filtrate2) ;
        lv_filtrate = view.findViewById(R.id.lv_filtrate); ;
        btn_filtrate1 = view.findViewById(R.id.btn_filtrate1 );
        btn_filtrate2 = view.findViewById(R.id.btn_filtrate2 );
        gv = view.findViewById(R.id.gv) ;
        ll_filtrate = view.findViewById(R.id.ll_filtrate ) ;
        ll_empty = view.findViewById(R.id.ll_empty) ;
        initListener();
    }

    private void initListener(){
        lv_filtrate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap fills the first unset level, so taps go grade, chapter, section; later
                // taps only replace the section. A grade with no chapters, or a chapter with no
                // sections, stays listed, so a tap there replaces that level's choice.
                List<FilterErrorExerciseBean.chapterBean> chapters = gradeNum == -1 ? null : filterErrorExerciseBeans.get(gradeNum).getChapters();
                if (chapters == null || chapters.isEmpty()) {
                    gradeNum = position;
                } else if (chapterNum == -1 || chapters.get(chapterNum).getSections() == null || chapters.get(chapterNum).getSections().isEmpty()) {
                    chapterNum = position;
                } else {
                    sectionNum = position;
                }
                data2();
            }
        });
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside COMMON mode a tap does nothing here, so the grid taps in DELETE mode are
                // left to the adapter's own handling.
                if(status==Status.COMMON){
                    // The grade id comes from the stored choice for "S" or "T"; any other type
                    // sends an empty string.
                    String gradeId = "";
                    if(type.equals("S")) {
                        gradeId = CheckGradeDao.getInstance().getGuestChooseGrade().getGradeId();
                    }else if(type.equals("T")){
                        gradeId = TeacherChooseDao.getInstance().getTeacherChoose().getGrade();
                    }
                    SubjectCourseCollectionBean.ListBean listBean = listBeans.get(position);
                    // Only entries with a video id open the detail screen; the id is passed
                    // through Integer.valueOf.
                    if (listBean.getVideoId() != null) {
                        JumpUtil.jump2CourseDetailActivity(requireContext(), CourseDetailActivity.class, Integer.valueOf(listBean.getVideoId()), listBean.getChapterId(), listBean.getSectionId(), gradeId);
                    }
                }
            }
        }) ;
        tv_filtrate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the panel without sending a request, so the chosen indices stay until
                // something resets them.
                CollectTestControl.getInstance().closeFiltrate();
                ll_filtrate.setVisibility(View.GONE);
                status = Status.COMMON ;
            }
        });
        btn_filtrate1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears all three levels and shows the grade list again.
                initFiltrate();
            }
        });
        btn_filtrate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCourseSubject reads the indices now, before its callback resets them, so the
                // request uses the current choice.
                getCourseSubject();
                CollectTestControl.getInstance().closeFiltrate();
                ll_filtrate.setVisibility(View.GONE);
                status = Status.COMMON ;
            }
        });
    }

    private void initData(){
        // Only the button colors depend on type; "p" keeps the layout defaults.
        if(type.equals("T")){
            btn_filtrate2.setBackgroundColor(0xffffc219);
            btn_filtrate2.setTextColor(0xffffffff);
        }else if(type.equals("p")){

        }else if(type.equals("S")){
            btn_filtrate2.setBackgroundColor(0xffff0000);
            btn_filtrate2.setTextColor(0xff000000);
        }
        adapter = new CollectGridViewAdapter(getContext());
        adapter.onClick(this);
        gv.setAdapter(adapter);
        // Both requests start together; on first load the indices are all -1, so this course
        // request carries no filter.
        getCourseSubject();
        getFilterCollection();
    }

    private void initFiltrate(){
        gradeNum  = -1 ;
        chapterNum = -1 ;
        sectionNum = -1 ;
        data2();
    }

    private void getCourseSubject(){
        showLoading(); //获取课程collection
        // Each id is read by walking the tree with the indices above it, so chapterNum may only be
        // set when gradeNum is, which the picker's tap order keeps. Example: gradeNum 1,
        // chapterNum 0 and sectionNum -1 send the grade 1 id and its first chapter's id, with
        // sectionId null.
        gradeId = gradeNum==-1?null:filterErrorExerciseBeans.get(gradeNum).getId();
        chapterId = chapterNum==-1 ? null :filterErrorExerciseBeans.get(gradeNum).getChapters().get(chapterNum).getId();
        sectionId = sectionNum==-1?null:filterErrorExerciseBeans.get(gradeNum).getChapters().get(chapterNum).getSections().get(sectionNum).getId();
        CollectNet.getInstance().getCourseSubjectCollect(subId, gradeId, chapterId, sectionId, new CollectNet.Data() {
            @Override
            public <T> void success(T others) {
                // Resetting after each reply means the picker reopens at the grade list and the
                // breadcrumb shows its prompt.
                initFiltrate();
                hideLoading();
                // The callback is generic, so the reply is cast to the course list type here.
                listBeans = (List<SubjectCourseCollectionBean.ListBean>) others;
                loadData(listBeans);
            }

            @Override
            public void Error(String errorInfo) {
                initFiltrate();
                hideLoading();
            }
        });
    }

    private void deleteCourse(String string){
        // An empty string means no item was checked, so no request or dialog is made.
        if(TextUtils.isEmpty(string)){
            return;
        }
        showLoading();
        // Drops the trailing dash that delete() appends after every id, e.g. "7-9-" becomes "7-9".
        string=string.substring(0,string.length()-1);
        CollectNet.getInstance().getdeleteCourseCollection(string, new CollectNet.Data() {
            @Override
            public <T> void success(T others) {
                hideLoading();
                LoginBean loginBean = (LoginBean) others;
                // A server message is shown when present, otherwise a fixed toast; the list is
                // reloaded after success or error.
                if(loginBean.getDatas()!=null){
                    Toast.makeText(getContext(),""+loginBean.getDatas(),Toast.LENGTH_SHORT).show() ;
                }else {
                    Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                }
                getCourseSubject();
            }

            @Override
            public void Error(String errorInfo) {
                hideLoading();
                getCourseSubject();
            }
        });
    }

    public void getFilterCollection(){

        CollectNet.getInstance().getFilterCollection(subId, new CollectNet.Data() {
            @Override
            public <T> void success(T others) {
                filterErrorExerciseBeans = (List<FilterErrorExerciseBean>) others ;
                // The picker is only filled when the tree has at least one grade.
                if(filterErrorExerciseBeans.size()>0) {
                    initFiltrate();
                }
            }

            @Override
            public void Error(String errorInfo) {

            }
        });
    }

    private void loadListView(List<SubjectCourseCollectionBean.ListBean> list){
        // An empty list leaves the adapter untouched; loadData hides the grid in that case.
        if(list.size()>0){
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    private void loadData(List<SubjectCourseCollectionBean.ListBean> list){
        if(list.size()>0){
            isEmptyData = false ;
            ll_empty.setVisibility(View.GONE);
            gv.setVisibility(View.VISIBLE);
            ll_filtrate.setVisibility(View.GONE);
            loadListView(list);
        }else {
            isEmptyData = true ;
            ll_empty.setVisibility(View.VISIBLE);
            gv.setVisibility(View.GONE);
            ll_filtrate.setVisibility(View.GONE);
            // An empty result is reported to the control as Status(true, true), the same pair
            // setUserVisibleHint sends when isEmptyData is set.
            CollectTestControl.getInstance().Status(true ,true);
        }
    }

    public void setListViewAdapter(List<String> list){
        // A new ArrayAdapter is made for each level, so the list always shows only the level just
        // chosen.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, list) ;
        lv_filtrate.setAdapter(arrayAdapter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // On becoming visible this fragment registers itself as the control's callback and pushes
        // its stored mode and selection, so the shared control shows this page's state.
        if(isVisibleToUser){
            is = true ;
            CollectTestControl.getInstance().setMainCallback(this);
            CollectTestControl.getInstance().Status(status);
            if(isEmptyData){
                CollectTestControl.getInstance().Status(true ,true);
            }else {
                CollectTestControl.getInstance().Status(isAllSelect ,isEmpty);
            }
        }else {
            is = false ;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void manager() {
        // Entering manage mode shows checkboxes with nothing checked.
        adapter.select(true ,false);
        status = Status.DELETE ;
    }

    @Override
    public void filtrate() {
        status = Status.FILTRATE ;
        ll_filtrate.setVisibility(View.VISIBLE);
    }

    @Override
    public void cancel() {
        // Leaving manage mode records the selection as empty and returns to COMMON.
        isEmpty = true ;
        isAllSelect = false ;
        adapter.select(false ,false);
        status = Status.COMMON ;
    }

    @Override
    public void allSelect() {
        isAllSelect = true ;
        isEmpty = false ;
        adapter.select(true ,true);
    }

    @Override
    public void allUnselect() {
        isEmpty = true ;
        isAllSelect = false ;
        adapter.select(true ,false);
    }

    @Override
    public void delete() {
        // The map field is read after cancel(), so the deletion uses the selection last reported
        // through data().
        cancel();
        if(map.size()>0){
            String str = "";
            // Builds a dash-joined list of collect ids; with positions 0 and 2 checked and ids 7
            // and 9 the result is "7-9-".
            for (int i = 0; i < map.size(); i++) {
                if(map.get(i)) {
                    str += listBeans.get(i).getCollectId() + "-";
                }
            }
            deleteCourse(str);
        }
    }

    @Override
    public void data(Map<Integer, Boolean> map) {
        this.map = map ;
        boolean empty = true , selectAll = true ;
        for (int i = 0; i < map.size(); i++) {
            if (map.get(i)){
                empty = false;
            }else {
                selectAll = false;
            }
        }
        isEmpty = empty ;
        isAllSelect = selectAll ;
        CollectTestControl.getInstance().Status(selectAll ,empty);
    }

    public void showLoading() {
        // The dialog shows only while the page is visible and is created once, then reused.
        if(is) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setContent("");
                progressDialog.setCancelAble(false);
            }
            progressDialog.show();
        }
    }

    public void hideLoading() {
        if(is) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Lists the deepest level not yet chosen: grades when no grade is set, chapters once a grade
     * is set, otherwise the chosen chapter's sections, then refreshes the breadcrumb.
     */
    private void data2(){
        if(gradeNum==-1){
            show1(filterErrorExerciseBeans);
        }else {
            // With a chapter set the sections stay listed even after one is chosen, so further
            // taps replace the section.
            if(chapterNum==-1)
                show2(filterErrorExerciseBeans.get(gradeNum).getChapters()) ;
            else
                show3(filterErrorExerciseBeans.get(gradeNum).getChapters().get(chapterNum).getSections());
        }
        Str();
    }

    /**
     * Builds the breadcrumb from the names at each set index, joined with "  >  ", each shortened
     * by text().
     */
    private void Str(){
        String string = "" ;
        if(gradeNum!=-1){
            string += text(gradeList.get(gradeNum)) ;
        }
        if(chapterNum!=-1){
            string += "  >  "+ text(chapterList.get(chapterNum)) ;
        }
        if(sectionNum!=-1){
            string += "  >  "+ text(sectionList.get(sectionNum)) ;
        }
        // With nothing chosen the prompt is centered; otherwise the path is aligned to the start.
        if(string.equals("")){
            tv_filtrate1.setGravity(Gravity.CENTER);
            string = "请选择筛选范围" ;
            tv_filtrate1.setText(string);
        }else {
            tv_filtrate1.setGravity(Gravity.START);
            tv_filtrate1.setText(string);
        }
    }

    public String text(String s){
        // Keeps the first four characters and adds an ellipsis, e.g. "Chapter One" becomes
        // "Chap…"; names of four characters or fewer are kept whole.
        if(s.length()>4){
            s = s.substring(0 , 4)+"…" ;
        }
        return s ;
    }

    private void show1(List<FilterErrorExerciseBean> lists){
        // With no grades the list adapter is left unchanged and the grade stays unset.
        if (lists == null || lists.size() == 0) {
            gradeNum = -1;
            return;
        }

        gradeList.clear();
        for (int i = 0; i < lists.size(); i++) {
            gradeList.add(lists.get(i).getGradeName());
        }
        setListViewAdapter(gradeList);
    }

    private void show2(List<FilterErrorExerciseBean.chapterBean> lists){
        // With no chapters the grade list stays shown and chapterNum stays unset.
        if (lists == null || lists.size() == 0) {
            chapterNum = -1;
            return;
        }
        chapterList.clear();
        for (int i = 0; i < lists.size(); i++) {
            chapterList.add(lists.get(i).getChapterName());
        }
        setListViewAdapter(chapterList);
    }

    private void show3(List<FilterErrorExerciseBean.sectionBean> lists){
        // With no sections the chapter list stays shown and sectionNum stays unset.
        if (lists == null || lists.size() == 0) {
            sectionNum = -1;
            return;
        }
        sectionList.clear();
        for (int i = 0; i < lists.size(); i++) {
            sectionList.add(lists.get(i).getSectionName());
        }
        setListViewAdapter(sectionList);
    }
}
