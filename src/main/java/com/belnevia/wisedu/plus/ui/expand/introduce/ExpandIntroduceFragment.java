/*
 * Shows an introduction screen with a partly colored first paragraph and a join button that opens
 * the data-modification screen for the id passed in the arguments. newInstance stores the id and
 * an origin value in the argument bundle. onViewCreated reads them back, changes the button label
 * when the origin is "join_invite", then styles the text and wires the click. With isNeedEventBus
 * returning true, a FinishPreActivityEvent received on the main thread closes the host activity.
 */
package com.belnevia.wisedu.plus.ui.expand.introduce;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.FinishPreActivityEvent;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.plus.widget.TitleBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExpandIntroduceFragment extends MvpFragment implements View.OnClickListener {
    public static final String SEND_ID = "send_id";

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.text_one)
    TextView textOne;
    @BindView(R.id.text_two)
    TextView textTwo;
    @BindView(R.id.text_three)
    TextView textThree;
    @BindView(R.id.join)
    TextView join;
    String sendId;
    String fromWhere;

    public static ExpandIntroduceFragment newInstance(String sendId, String fromWhere) {
        ExpandIntroduceFragment fragment = new ExpandIntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SEND_ID, sendId);
        // The origin is stored under the key "join_invite", which is also the value onViewCreated
        // compares it with.
        bundle.putString("join_invite", fromWhere);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_expand_introduce;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments both fields stay null, so the label keeps its layout text and a click
        // passes a null id.
        if(getArguments() != null){
            sendId = getArguments().getString(SEND_ID);
            fromWhere = getArguments().getString("join_invite");
        }
        // TextUtils.equals accepts null, so a missing origin leaves the default label instead of
        // throwing.
        if(TextUtils.equals(fromWhere,"join_invite")){
            join.setText("同意并加入");
        }
        initTextColor();
        initListener();
    }

    private void initTextColor() {
        SpannableString spanString = new SpannableString(UIUtils.getString(R.string.expand_content_one));
        ForegroundColorSpan span = new ForegroundColorSpan(UIUtils.getColor(R.color.price_color));
        // Colors characters 0 through 59, so the string resource must be at least 60 characters
        // long or setSpan throws. EXCLUSIVE_INCLUSIVE means text appended at the end would take
        // the same color.
        spanString.setSpan(span, 0, 60, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textOne.setText(spanString);
    }

    private void initListener() {
        join.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.join:
                // sendId is the value read in onViewCreated and may be null.
                JumpUtils.jump2ExpandModifyData(mActivity,sendId);
                break;
        }
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinish(FinishPreActivityEvent event) {
        // Finishes the whole host activity, not just this fragment, whenever any
        // FinishPreActivityEvent is posted.
        mActivity.finish();
    }
}
