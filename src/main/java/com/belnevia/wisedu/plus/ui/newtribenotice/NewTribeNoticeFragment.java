/*
 * Edits and publishes a new notice for one tribe. The tribe id comes from the argument bundle
 * built by newInstance. The title bar's right action is enabled only while both fields have
 * non-blank text, and pressing it asks NewTribeNoticePresenter to publish. The presenter reports
 * back through publishSuccess or publishError. The isPublishIng flag blocks repeat submissions
 * while a request is in progress. The back button goes through editAlertDialog, which asks for
 * confirmation before throwing away text that has been typed.
 */
package com.belnevia.wisedu.plus.ui.newtribenotice;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.bigkoo.pickerview.actionsheet.AlertDialog;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.im.IMHelper;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.TribeNotice;
import com.belnevia.wisedu.plus.utils.SoftKeyboardHideUtil;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.bean.event.PublishTribeNoticeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 新建圈子编辑通知Page
 */
public class NewTribeNoticeFragment extends MvpFragment
        implements NewTribeNoticeContract.View {

    public static final String TRIBE_ID = "tribeId";
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;

    AlertDialog alertDialog;

    NewTribeNoticePresenter presenter;

    String mTribeId;
    /**
     * Becomes true when a publish request is sent and goes back to false only in publishError.
     * After a success the activity finishes, so the flag is never reset.
     */
    boolean isPublishIng = false;

    public static NewTribeNoticeFragment newInstance(String tribeId) {
        NewTribeNoticeFragment fragment = new NewTribeNoticeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TRIBE_ID, tribeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        presenter = new NewTribeNoticePresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_tribe_notice;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SoftKeyboardHideUtil.assistActivity(getActivity());

        mTribeId = getArguments().getString(TRIBE_ID);
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editAlertDialog();
            }
        });

        // Gives the shared limit watcher the title field, a limit of 30 and a message whose %d
        // placeholder is filled with that limit.
        etTitle.addTextChangedListener(new MvpFragment.TextWatchLimit(etTitle, 30, "标题最多%d个字哦~"));
        // One watcher is attached to both fields, so editing either one re-checks both trimmed
        // values before toggling the publish action.
        TextWatcher rightActionEnable = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String title = etTitle.getText().toString().trim();
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
                    titleBar.setRightActionEnable(false);
                } else {
                    titleBar.setRightActionEnable(true);
                }
            }
        };
        etTitle.addTextChangedListener(rightActionEnable);
        etContent.addTextChangedListener(rightActionEnable);
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                // The inputs are checked again here because the action's enabled state before the
                // first edit is not set in this class.
                if (!isPublishIng) {
                    String title = etTitle.getText().toString().trim();
                    String content = etContent.getText().toString().trim();
                    if (TextUtils.isEmpty(title)) {
                        alertWarn("请输入标题");
                    } else if (TextUtils.isEmpty(content)) {
                        alertWarn("请输入描述内容");
                    } else {
                        // The flag is set before the request so that a second tap during the call
                        // is ignored.
                        isPublishIng = true;
                        presenter.publishTribeNotice(mTribeId, title, content);
                    }
                }
            }
        });
    }

    @Override
    public void publishError() {
        isPublishIng = false;
        alertWarn("发布失败");
    }

    @Override
    public void publishSuccess(String noticeId) {
        toast("发布成功");
        // The event is posted and the IM notice is sent before the activity finishes, while the
        // field text can still be read.
        EventBus.getDefault().post(new PublishTribeNoticeEvent());

        // Builds the IM notice from the server-assigned id and the current text in the title and
        // content fields.
        IMHelper.sendTribeNotice(mTribeId, new TribeNotice(noticeId,
                etTitle.getText().toString(),
                etContent.getText().toString()));

        if (getActivity() != null) getActivity().finish();
    }

    public void editAlertDialog() {
        hideKeyboard();

        // If both fields are blank, there is nothing to lose, so the screen closes without asking.
        if (TextUtils.isEmpty(etTitle.getText().toString().trim()) &&
                TextUtils.isEmpty(etContent.getText().toString().trim())) {
            if (getActivity() != null) getActivity().finish();
        } else {
            // The dialog is built once on first use and then shown again on later back presses.
            if(alertDialog == null) {
                alertDialog = new AlertDialog(getActivity());
                alertDialog.builder();
                alertDialog.setTitle("放弃编辑？");
                alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
                alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                // The dialog cannot be dismissed by cancelling, so the user has to pick one of the
                // two buttons; the negative button just closes it.
                alertDialog.setCancelable(false);
            }
            alertDialog.show();
        }
    }
}
