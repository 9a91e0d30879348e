/*
 * Shows one live-class quiz question in a popup window and submits the student's chosen options.
 * The constructor sizes the window, inflates the layout, binds the views in initView and then
 * fills them in initData, so the views must be bound before initData writes to them. While the
 * student taps options, the checked ones are collected in a map keyed by adapter position. The
 * send button checks the number of choices against the single or multiple choice flag, joins the
 * chosen tags in ascending position order, and posts them through RetrofitManage. Each server
 * reply shows a toast and closes the popup.
 */
package com.belnevia.wisedu.todayschool.alilive.live.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.kf5.sdk.system.utils.ToastUtil;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.todayschool.alilive.live.adapter.OptionsAdapter;
import com.ixsalio.http.model.Answer;
import com.ixsalio.http.model.AnsweringBean;
import com.ixsalio.http.model.UserAnswerBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class QuestionPop extends PopupWindow {
    /**
     * Supplies the question text, the single-choice flag, the options, the pictures and the
     * exercise id sent with the answer.
     */
    private final AnsweringBean.DataBean data;
    private final int height;
    private final Context mContext;
    private final String stuId;

    public QuestionPop(AnsweringBean.DataBean data, int height, Context mContext,String stuId) {
        this.data = data;
        this.height = height;
        this.mContext = mContext;
        this.stuId=stuId;

        // The height comes from the caller, and the width always fills the parent.
        setHeight(height);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // The popup takes no focus and no outside touches, so tapping around it does not close it;
        // the submit reply handling below calls dismiss().
        setOutsideTouchable(false);
        setFocusable(false);
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_question, null, false);
        setContentView(view);


        // initView has to run first, because initData dereferences every view field it assigns.
        initView(view);
        initData();

        setAnimationStyle(R.style.mypopwindow_anim_style);//设置弹出方式


    }

    private NestedScrollView scrollView;
    private ImageView ivQuestion;
    private TextView tvTitle;
    private TextView tvQuestion;
    private RecyclerView rv_options;
    private Button btSend;
    private void initData() {
        // This flag sets the title text and is checked again when the student presses send.
        boolean single = data.isSingle();
        if(single){
            tvTitle.setText("提问：单选");
        }else{
            tvTitle.setText("提问：多选");

        }
        String subject = data.getSubject();
        tvQuestion.setText(subject);

        List<AnsweringBean.DataBean.OptionVOListBean> optionVOList = data.getOptionVOList();
        List<AnsweringBean.DataBean.PicturesBean> pictures = data.getPictures();

        // With no option list there is nothing to answer, so this returns before the adapter, the
        // question picture and the send button listener are set up.
        if(optionVOList==null){
            return ;
        }
        OptionsAdapter optionsAdapter = new OptionsAdapter(mContext, optionVOList, pictures);

        rv_options.setNestedScrollingEnabled(false);
        rv_options.setLayoutManager(new LinearLayoutManager(mContext));
        rv_options.setAdapter(optionsAdapter);
        // Keys are adapter positions and values are option tags. Re-checking a position overwrites
        // the same key, so a position counts once. HashMap keeps no order, which is why the keys
        // are sorted before the answer is built.
        Map<Integer,String> options=new HashMap<>();//map中储存所选择的option
        // A one-element array lets the anonymous click listener reassign the answer text from
        // inside its callback.
        final String[] answer = {""};

        optionsAdapter.setOnOptionCheckListener(new OptionsAdapter.OnOptionCheckListener() {
            @Override
            public void onOptionCheck(boolean isCheck,int positon) {

                if(isCheck){//如果被选中
                    // The tag is read from the option list at the same position the adapter
                    // reports.
                    options.put(positon,optionVOList.get(positon).getTag());
                }else{ //没被选中
                    if(options.containsKey(positon)){
                        options.remove(positon);
                    }
                }
            }
        });



        // Only the first picture whose location is "project" is used. The loop breaks at it even
        // when its url is null, so later matches are never shown.
        if(pictures!=null){
            for (AnsweringBean.DataBean.PicturesBean picture : pictures) {
                String location = picture.getLocation();
                if(location.equals("project")){
                    String url = picture.getUrl();
                    if(url!=null){
                        ivQuestion.setVisibility(View.VISIBLE);

                        Glide.with(mContext).asBitmap().load(url).into(ivQuestion);

                        ivQuestion.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the photo viewer on a single image at index 0.
                                PhotoActivity.openPhotoAlbum(mContext,new String[]{url},null,0);
                                return;
                            }
                        });
                    }
                    break;
                }

            }

        }

        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Zero choices are rejected. A multiple-choice question with exactly one choice is
                // rejected, and so is a single-choice question with more than one. For example,
                // two choices on a multiple-choice question pass.
                if(options.size()==0){
                    ToastUtil.showToast(mContext,"请选择您的答案");
                    return;
                }

                if(!single&&options.size()==1){//多选
                    ToastUtil.showToast(mContext,"请注意，题目为多选题");
                    return;
                }

                if(single&&options.size()>1){//单选
                    ToastUtil.showToast(mContext,"注意，题目为单选题");
                    return;
                }

                // Sorting the positions makes the answer follow option order, not tap order. If
                // position 2 (tag "C") is checked before position 0 (tag "A"), the answer becomes
                // "A,C".
                ArrayList<Integer> integers=new ArrayList<>();
                for (Map.Entry<Integer, String> integerStringEntry : options.entrySet()) {
                    integers.add(integerStringEntry.getKey());;
                }
                Collections.sort(integers);//将所选择的option进行排序

                ArrayList<String> tags=new ArrayList<>();
                for (int i = 0; i < integers.size(); i++) {//得到选中的option的tag,按升序拼接
                   tags.add(options.get(integers.get(i)));
                }

                // The array outlives each click, so it is cleared before the tags are appended
                // again.
                answer[0] = "";
                for (String tag : tags) {
                    answer[0] += tag+",";
                }
                // The checks above guarantee at least one tag, so there is always a trailing comma
                // to cut off.
                answer[0] = answer[0].substring(0,answer[0].length()-1);  //去掉最后一个 逗号

                Answer userAnswer = new Answer();
                userAnswer.setAnswer(answer[0]);
                userAnswer.setLiveExercisesId(data.getExercisesId());
                userAnswer.setUserId(stuId);

                //向服务端发送答案
                submitAnswer(userAnswer);

            }
        });
    }

    /**
     * Sends the answer with the schedulers from TransformUtils.defaultSchedulers. A network error
     * only shows a retry toast and leaves the popup open. A reply with return code 1 is shown as
     * success, and any other code shows the server's message; both cases then dismiss the popup.
     */
    private void submitAnswer(Answer userAnswer) {
        RetrofitManage.getInstance().submitUserAnswer(userAnswer)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<UserAnswerBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(mContext,"提交失败，请重试");
                    }

                    @Override
                    public void onNext(UserAnswerBean userAnswerBean) {

                        if(userAnswerBean.getReturnCode()==1){
                            ToastUtil.showToast(mContext,"提交成功");
                            dismiss();
                        }else{
                            ToastUtil.showToast(mContext,userAnswerBean.getMsg());
                            dismiss();
                        }
                    }
                });
    }

    /**
     * Binds the views by id from popup_question; initData relies on these being set.
     */
    private void initView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvQuestion = (TextView) view.findViewById(R.id.tvQuestion);
        rv_options = (RecyclerView) view.findViewById(R.id.rv_options);
        btSend = (Button) view.findViewById(R.id.btSend);
        ivQuestion = (ImageView) view.findViewById(R.id.ivQuestion);
        scrollView = (NestedScrollView) view.findViewById(R.id.sv);

    }

}
