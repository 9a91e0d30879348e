/*
 * Lets the user write a message or a reply and send it for one media id. Arguments from either
 * newInstance are read in onViewCreated, and then initListener wires up a text watcher and the
 * title bar's right action. Each text change updates the counter and calls enableSendBtn, which
 * greys out or enables the action. Pressing it sends the text with mediaid, msgId and replyUserId;
 * on success it posts a LeaveMsgCommentEvent and closes the host activity, and on error it turns
 * the action back on.
 */
package com.belnevia.wisedu.user.homepage.publish;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.LeaveMsgCommentEvent;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.widget.NestLinearLayout;

import org.greenrobot.eventbus.EventBus;

public class PublishMsgFragment extends MvpFragment {

    public static final String MEDIA_ID = "media_id";
    public static final String MSG_ID = "msg_id";
    public static final String REPLY_USER_ID = "reply_user_id";
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.publish_content)
    EditText publishContent;
    @BindView(R.id.tv_words_count)
    TextView tvWordsCount;
    @BindView(R.id.text_nest_linear)
    NestLinearLayout textNestLinear;
    @BindView(R.id.nest_scroll_view)
    ScrollView nestScrollView;

    /**
     * Request parameters filled from the arguments in onViewCreated; these defaults remain only
     * when the fragment has no arguments.
     */
    String mediaid;
    long msgId = 0;
    String replyUserId = "";

    @Override
    public void inject() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_publish_leave_msg;
    }

    /**
     * Builds a fragment for a top-level message: only MEDIA_ID is stored, so msgId reads back as 0
     * and replyUserId as null.
     */
    public static PublishMsgFragment newInstance(String mediaid) {
        PublishMsgFragment fragment = new PublishMsgFragment();
        Bundle bundle = new Bundle();
        bundle.putString(MEDIA_ID, mediaid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a fragment for a reply, storing the id of the message being answered and the user
     * being replied to along with the media id.
     */
    public static PublishMsgFragment newInstance(String mediaid, long msgId, String replyUserId) {
        PublishMsgFragment fragment = new PublishMsgFragment();
        Bundle bundle = new Bundle();
        bundle.putString(MEDIA_ID, mediaid);
        bundle.putLong(MSG_ID, msgId);
        bundle.putString(REPLY_USER_ID, replyUserId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read before initListener so the send callback sees them; absent keys give
        // 0 for MSG_ID and null for the string keys.
        if (getArguments() != null) {
            mediaid = getArguments().getString(MEDIA_ID);
            msgId = getArguments().getLong(MSG_ID);
            replyUserId = getArguments().getString(REPLY_USER_ID);
        }
        initListener();
    }

    private void initListener() {
        publishContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the raw length, spaces included, tinted, over a fixed 500; typing hello
                // gives 5/500. Only the display changes, and the input is not cut off here.
                tvWordsCount.setText(Html.fromHtml("<font color=#52C7CA>" + s.toString().length() + "</font>/500"));
                enableSendBtn();
            }
        });


        // Sets the label of the title bar's right action, which sends the text.
        titleBar.setRightActionName("发送");
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled before the request so repeated taps cannot send twice; only onError
                // turns it back on, since success closes the screen.
                titleBar.setRightActionEnable(false);
                hideKeyboard();
                // The text is sent untrimmed, even though enableSendBtn checks the trimmed text.
                ServiceHelper.getInstance().makeRequest(BasePresenter.mBaseMediaApi.addMsg(mediaid,
                        publishContent.getText().toString(), msgId, replyUserId),
                        new BaseObserver<Object>() {
                            @Override
                            public void onNextDo(Object msgList) {
                                LeaveMsgCommentEvent mMsgCommentEvent = new LeaveMsgCommentEvent();
                                // Listeners get the id of the message replied to, or 0 for a
                                // top-level message.
                                mMsgCommentEvent.msgId = msgId;
                                // A reply was added: the list counts it up (a deleted one is counted down)
                                mMsgCommentEvent.isAdd = true;
                                EventBus.getDefault().post(mMsgCommentEvent);
                                mActivity.finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                titleBar.setRightActionEnable(true);
                            }
                        });
            }
        });
        // Sets the starting state: with an empty field the action is grey and not clickable.
        enableSendBtn();
    }

    /**
     * Decides from the trimmed text: whitespace only, such as three spaces, counts as empty and
     * keeps the action grey and not clickable, while any other character colours it and enables
     * it.
     */
    private void enableSendBtn() {
        if (TextUtils.isEmpty(publishContent.getText().toString().trim())) {
            titleBar.setRightTextColor(UIUtils.getColor(R.color.publish_send_grey));
            titleBar.setRightClick(false);
        } else {
            titleBar.setRightTextColor(UIUtils.getColor(R.color.photo_wall_save));
            titleBar.setRightClick(true);
        }
    }
}
