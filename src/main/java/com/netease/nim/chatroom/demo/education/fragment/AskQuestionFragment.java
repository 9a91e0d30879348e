/*
 * Shows the questions asked in a live session and lets the user ask new ones. initData must run
 * first: it stores the user, live id, creator and live status and loads all questions, and the
 * other handlers parse liveId and liveStatus as integers. A check box switches status between 2
 * (all questions) and 1 (own questions). Every reload, whether on toggling, on a RefreshEvent or
 * after a successful submission, uses the query matching status. Both queries replace questionList
 * in place and then choose between the list and the empty placeholder. The fragment stays
 * registered on EventBus from onCreateView until onDestroyView.
 */
package com.netease.nim.chatroom.demo.education.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.leancloud.chatkit.event.AskInputBottomBarTextEvent;
import cn.leancloud.chatkit.event.InputFocusEvent;

import com.google.gson.Gson;
import com.kf5.sdk.system.utils.ToastUtil;
import com.netease.nim.chatroom.demo.R;
import com.belnevia.wisedu.todayschool.alilive.live.view.TFragment;
import com.belnevia.wisedu.todayschool.alilive.live.adapter.AskQuestionAdapter;
import com.netease.nim.chatroom.demo.education.event.RefreshEvent;
import com.netease.nim.chatroom.demo.education.helper.MsgHelper;
import com.netease.nim.chatroom.demo.education.view.AskInputBottomBar;
import com.ixsalio.http.model.AddQuestion;
import com.ixsalio.http.model.AddQuestionBean;
import com.ixsalio.http.model.QueryQuestionBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;

public class AskQuestionFragment extends TFragment {
    private RecyclerView rvAsk;
    private RelativeLayout rlEmpty;
    private List<QueryQuestionBean.DataBean> questionList = new ArrayList<>();
    private AskQuestionAdapter askQuestionAdapter;
    private AskInputBottomBar inputBottomBar;
    private String liveId;
    private String liveStatus;
    private String userId;
    /**
     * 2 shows all questions and 1 shows only the user's own; it starts at 2 to match the unchecked
     * box and the initial query in initData.
     */
    private int status = 2;
    private String creator;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_room_ask_question_fragment, container, false);
        initView(view);
        EventBus.getDefault().register(this);
        return view;
    }

    private void initView(View view) {
        rvAsk = view.findViewById(R.id.rv_ask);
        rlEmpty = view.findViewById(R.id.rlEmpty);

        inputBottomBar = (AskInputBottomBar) view.findViewById(R.id.fragment_ask_inputbottombar);
        CheckBox cbSeeSelf = view.findViewById(R.id.cbSeeSelf);

        // The edit text and send button belong to the bottom bar and are relabelled here for
        // asking questions.
        EditText editText = inputBottomBar.findViewById(R.id.input_bar_et_content);
        Button sendTextBtn = inputBottomBar.findViewById(R.id.input_bar_btn_send_text);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The adapter holds questionList itself, so the queries clear and refill this same list
        // and then notify, rather than swapping in a new list.
        askQuestionAdapter = new AskQuestionAdapter(getActivity(), questionList);
        rvAsk.setLayoutManager(linearLayoutManager);
        rvAsk.setAdapter(askQuestionAdapter);

        sendTextBtn.setText("提问");
        editText.setHint("我要提问...");
        cbSeeSelf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    status = 1;
                    // Integer.valueOf throws NumberFormatException if initData never set liveId or
                    // set it to a non-numeric value.
                    queryMyQuestion(userId, Integer.valueOf(liveId));
                } else {
                    status = 2;
                    queryAllQuestion(userId, Integer.valueOf(liveId));
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so a recreated view can register again
        // without EventBus rejecting a duplicate subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAskEvent(RefreshEvent refreshEvent) {
        // Reloads with whichever filter the check box last selected.
        if (status == 2) {
            queryAllQuestion(userId, Integer.valueOf(liveId));
        } else {
            queryMyQuestion(userId, Integer.valueOf(liveId));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InputFocusEvent event) {
        if (inputBottomBar != null) {
            if (event.isFocus()) {
                inputBottomBar.setEdittextFocus(true);
            } else {
                inputBottomBar.setEdittextFocus(false);
            }
        }
    }

    /**
     * 监听 AskInputBottomBarTextEvent 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AskInputBottomBarTextEvent textEvent) {
        // The keyboard is hidden before anything else is decided, so it closes even when asking is
        // refused.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0); // 隐藏键盘
        }

        // A liveStatus of 1 blocks asking, and the toast says that open classes do not allow
        // questions. parseInt throws if initData has not supplied a numeric status.
        if (Integer.parseInt(liveStatus) == 1) {
            ToastUtil.showToast(getContext(), "公开课禁止提问");
        } else {
            AddQuestion addQuestion = new AddQuestion();
            addQuestion.setLiveId(Integer.valueOf(liveId));
            addQuestion.setQuestion(textEvent.sendContent);
            addQuestion.setQuestionUserid(userId);
            // The question is serialized from AddQuestion by Gson and posted as a JSON body to the
            // relative path live-web/app/question/addQuestion.
            String jsonStr = new Gson().toJson(addQuestion);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
            RetrofitManage.getInstance().getmRetrofitService().addQuestion("live-web/app/question/addQuestion", body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        ResponseBody responseBody = response.body();
                        // 非 2xx 响应没有 body
                        if (responseBody == null) {
                            ToastUtil.showToast(getContext(), "提问失败");
                            return;
                        }
                        // string() reads the body and may throw IOException; that exception is
                        // caught below and shows the failure toast.
                        String result = responseBody.string();
                        AddQuestionBean addQuestionBean = new Gson().fromJson(result, AddQuestionBean.class);
                        // Only a returnCode of 1 counts as success; any other code shows the
                        // server's msg instead.
                        if (addQuestionBean.getReturnCode() != 1) {
                            ToastUtil.showToast(getContext(), addQuestionBean.getMsg());
                        } else {
                            //通知老师提问一条消息
                            MsgHelper.getInstance().sendP2PCustomNotification2(14, creator, userId);
                            // After the creator has been notified, the list reloads with the
                            // current filter so that the new question appears.
                            if (status == 2) {
                                queryAllQuestion(userId, Integer.valueOf(liveId));
                            } else {
                                queryMyQuestion(userId, Integer.valueOf(liveId));
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtil.showToast(getContext(), "提问失败");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    ToastUtil.showToast(getContext(), "提问失败");
                }
            });
        }
    }

    /**
     * Must be called before any other handler runs. courseId is stored as liveId and must be a
     * numeric string, and status becomes liveStatus, which decides whether asking is allowed.
     * Loads all questions regardless of the check box state.
     */
    public void initData(String userId, String courseId, String creator,String status) {
        this.userId = userId;
        this.liveId = courseId;
        this.creator = creator;
        this.liveStatus=status;
        queryAllQuestion(userId, Integer.valueOf(liveId));
    }

    /**
     * 查询自己的提问
     */
    private void queryMyQuestion(String userId, int liveId) {
        // TransformUtils.defaultSchedulers is applied before subscribing. onNext replaces the
        // list, and onCompleted then picks the list or the placeholder by its size.
        RetrofitManage.getInstance().queryQuestions(liveId, userId).compose(TransformUtils.defaultSchedulers()).subscribe(new Subscriber<QueryQuestionBean>() {
            @Override
            public void onCompleted() {
                if (questionList.size() > 0) {
                    rlEmpty.setVisibility(View.GONE);
                    rvAsk.setVisibility(View.VISIBLE);
                } else {
                    rlEmpty.setVisibility(View.VISIBLE);
                    rvAsk.setVisibility(View.GONE);
                }
            }

            // Errors are ignored, so a failed load leaves the previous list and its visibility
            // unchanged.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(QueryQuestionBean queryQuestionBean) {
                // The result of getData goes straight into addAll, which throws if the response
                // carries no data list.
                List<QueryQuestionBean.DataBean> beanList = queryQuestionBean.getData();
                questionList.clear();
                questionList.addAll(beanList);
                askQuestionAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 查询全部提问
     */
    private void queryAllQuestion(String userId, int liveId) {
        // Same flow as queryMyQuestion, differing only in calling queryAllQuestions.
        RetrofitManage.getInstance().queryAllQuestions(liveId, userId).compose(TransformUtils.defaultSchedulers()).subscribe(new Subscriber<QueryQuestionBean>() {
            @Override
            public void onCompleted() {
                if (questionList.size() > 0) {
                    rlEmpty.setVisibility(View.GONE);
                    rvAsk.setVisibility(View.VISIBLE);
                } else {
                    rlEmpty.setVisibility(View.VISIBLE);
                    rvAsk.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(QueryQuestionBean queryQuestionBean) {
                List<QueryQuestionBean.DataBean> beanList = queryQuestionBean.getData();
                questionList.clear();
                questionList.addAll(beanList);
                askQuestionAdapter.notifyDataSetChanged();
            }
        });
    }
}
