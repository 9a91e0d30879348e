/*
 * A page where the user reads and posts questions for one live session. initData stores the user,
 * live, creator and live-status strings and loads all questions. The checkbox switches status
 * between own questions (1) and all questions (2), and status decides which of the two queries
 * runs again after a RefreshEvent or a successful post. Both queries refill the single
 * questionList that the adapter displays, then show either the list or the empty view. initData
 * must run before any checkbox, refresh or send event, because each of those parses liveId and
 * Integer.valueOf throws NumberFormatException on null.
 */
package com.belnevia.wisedu.todayschool.alilive.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.leancloud.chatkit.event.AskInputBottomBarTextEvent;
import cn.leancloud.chatkit.event.InputFocusEvent;

import com.google.gson.Gson;
import com.kf5.sdk.system.utils.ToastUtil;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.todayschool.alilive.live.activity.LiveActivity;
import com.belnevia.wisedu.todayschool.alilive.live.adapter.AskQuestionAdapter;
import com.netease.nim.chatroom.demo.education.event.RefreshEvent;
import com.netease.nim.chatroom.demo.education.helper.MsgHelper;
import com.netease.nim.chatroom.demo.education.view.AskInputBottomBar;
import com.belnevia.wisedu.todayschool.alilive.live.view.TFragment;
import com.belnevia.wisedu.todayschool.alilive.mqtt.MqttUtil;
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

import org.eclipse.paho.client.mqttv3.MqttException;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;

public class AskQuestionFragment extends TFragment {
    private RecyclerView rvAsk;
    private AskInputBottomBar inputBottomBar;
    /**
     * The adapter keeps this same instance, so the queries clear and refill it in place and never
     * replace it.
     */
    private List<QueryQuestionBean.DataBean> questionList = new ArrayList<QueryQuestionBean.DataBean>();
    private AskQuestionAdapter askQuestionAdapter;
    private RelativeLayout rlEmpty;
    /**
     * 2 means all questions and 1 means only the user's own. It starts at 2 to match the
     * all-questions load in initData.
     */
    private int status = 2;
    /**
     * These four strings are set only by initData. liveId is parsed to an int for every request,
     * and liveStatus is parsed only when a question is sent.
     */
    private String userId;
    private String liveId;
    private String liveStatus;
    private String creator;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_room_ask_question_fragment, container, false);
        initView(view);
        // Registration is paired with the unregister in onDestroyView, so a recreated view
        // registers again without a double registration. EventBus throws if the same subscriber
        // registers twice.
        EventBus.getDefault().register(this);
        return view;
    }

    private void initView(View view) {
        rvAsk = (RecyclerView) view.findViewById(R.id.rv_ask);
        rlEmpty = (RelativeLayout) view.findViewById(R.id.rlEmpty);
        inputBottomBar = (AskInputBottomBar) view.findViewById(R.id.fragment_ask_inputbottombar);
        CheckBox cbSeeSelf = (CheckBox) view.findViewById(R.id.cbSeeSelf);
        // The text field and the send button live inside the bottom bar, so they are found through
        // it. They are then relabelled for asking instead of chatting.
        EditText etContent = (EditText) inputBottomBar.findViewById(R.id.input_bar_et_content);
        Button inputBarBtnSendText = (Button) inputBottomBar.findViewById(R.id.input_bar_btn_send_text);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        askQuestionAdapter = new AskQuestionAdapter(getActivity(), questionList);
        rvAsk.setLayoutManager(layoutManager);
        rvAsk.setAdapter(askQuestionAdapter);
        inputBarBtnSendText.setText("提问");
        etContent.setHint("我要提问...");
        // Each toggle sets the mode and reloads at once. For example, checking the box sets status
        // to 1 and calls queryMyQuestion, and unchecking it sets 2 and calls queryAllQuestion.
        cbSeeSelf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    status = 1;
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
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads whichever list the current status selects, so a refresh never switches the user's
     * chosen view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAskEvent(RefreshEvent refreshEvent) {
        if (status == 2) {
            queryAllQuestion(userId, Integer.valueOf(liveId));
        } else {
            queryMyQuestion(userId, Integer.valueOf(liveId));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InputFocusEvent ife) {
        // The null check covers focus events that arrive before initView has assigned the bar.
        if (inputBottomBar != null) {
            if (ife.isFocus()) {
                inputBottomBar.setEdittextFocus(true);
            } else {
                inputBottomBar.setEdittextFocus(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AskInputBottomBarTextEvent event) {
        // The keyboard is hidden first, so it closes even when posting is refused below.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
        // A liveStatus of 1 blocks asking. The toast shows and the method returns before any
        // request is built. Integer.parseInt throws if liveStatus is null or not numeric.
        if (Integer.parseInt(liveStatus) == 1) {
            ToastUtil.showToast(getContext(), "公开课禁止提问");
            return;
        }

        // The question is serialised with Gson into a JSON body, which is posted as
        // application/json to the relative path given to the service.
        AddQuestion addQuestion = new AddQuestion();
        addQuestion.setLiveId(Integer.valueOf(liveId));
        addQuestion.setQuestion(event.sendContent);
        addQuestion.setQuestionUserid(userId);// 用户id
        String jsonStr = new Gson().toJson(addQuestion);
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, jsonStr);

        Call<ResponseBody> call = RetrofitManage
                .getInstance().getmRetrofitService()
                .addQuestion("live-web/app/question/addQuestion", requestBody);

        // enqueue sends the request asynchronously. On Android, Retrofit's default executor runs
        // these callbacks on the main thread, so the UI can be touched directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // A missing body counts as a failed post. string() reads the whole body and
                    // consumes it, so the body is read only this once.
                    if (response.body() == null) {
                        ToastUtil.showToast(getContext(), "提问失败");
                        return;
                    }
                    String string = response.body().string();
                    AddQuestionBean addQuestionBean = new Gson().fromJson(string, AddQuestionBean.class);
                    // Any returnCode other than 1 is a rejection, and the server's own msg is
                    // shown to the user.
                    if (addQuestionBean.getReturnCode() != 1) {
                        ToastUtil.showToast(getContext(), addQuestionBean.getMsg());
                    } else {
                        // Once saved, notifies the creator with message type 14: over MQTT in a
                        // LiveActivity, over NIM in the education room (ChatRoomActivity, whose
                        // pager holds this page too), as its own question page does. The list
                        // refresh below does not depend on the publish result; a failed publish
                        // only shows a toast.
                        if (!(getActivity() instanceof LiveActivity)) {
                            MsgHelper.getInstance().sendP2PCustomNotification2(14, creator, userId);
                        } else {
                            MqttUtil.publishP2PMessage(14, creator, ((LiveActivity) getActivity()).getMqttClient(), new MqttUtil.OnPublishP2PMessageListener() {
                                @Override
                                public void onPublishP2PMessage(boolean isPublishSuccess) {
                                    if (!isPublishSuccess) {
                                        ToastUtil.showToast(getActivity(), "提问失败");
                                    }
                                }

                                @Override
                                public void onPublishP2PMessageException(MqttException exception) {
                                    ToastUtil.showToast(getActivity(), "提问失败");
                                }
                            });
                        }
                        // Reloads the list that matches the current mode, so a new question
                        // appears in the view the user is looking at.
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

    /**
     * Always loads all questions, whatever the checkbox state, which matches the initial status of
     * 2.
     */
    public void initData(String userId, String liveId, String creator, String liveStatus) {
        this.userId = userId;
        this.liveId = liveId;
        this.creator = creator;
        this.liveStatus = liveStatus;
        queryAllQuestion(userId, Integer.valueOf(liveId));
    }

    /**
     * Runs the own-questions query through TransformUtils.defaultSchedulers. onNext replaces the
     * list contents and redraws the adapter. onCompleted then picks the list or the empty view
     * from the new size.
     */
    private void queryMyQuestion(String userId, int liveId) {
        RetrofitManage.getInstance().queryQuestions(liveId, userId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<QueryQuestionBean>() {

                    @Override
                    public void onCompleted() {
                        // For example, zero questions shows rlEmpty and hides the RecyclerView,
                        // while one or more does the reverse.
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
                    public void onNext(QueryQuestionBean askQuestion) {
                        List<QueryQuestionBean.DataBean> data = askQuestion.getData();
                        // The list is cleared before adding the new data, so a reload replaces the
                        // old entries instead of appending duplicates.
                        questionList.clear();
                        questionList.addAll(data);
                        askQuestionAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Works the same as queryMyQuestion, except that it fetches every question for the live
     * session through queryAllQuestions.
     */
    private void queryAllQuestion(String userId, int liveId) {
        RetrofitManage.getInstance().queryAllQuestions(liveId, userId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<QueryQuestionBean>() {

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
                    public void onNext(QueryQuestionBean askQuestion) {
                        List<QueryQuestionBean.DataBean> data = askQuestion.getData();
                        questionList.clear();
                        questionList.addAll(data);
                        askQuestionAdapter.notifyDataSetChanged();
                    }
                });
    }

}
