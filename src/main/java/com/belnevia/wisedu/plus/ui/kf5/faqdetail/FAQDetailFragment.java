package com.belnevia.wisedu.plus.ui.kf5.faqdetail;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.utils.JumpUtils;

/**
 * 常见问题详情：网页显示答案，下面可去反馈或找人工客服
 */
public class FAQDetailFragment extends MvpFragment {

    private static final String FAQ_CONTENT = "faq_content";

    @BindView(R.id.kf5_detail_content)
    WebView kf5DetailContent;
    @BindView(R.id.faq_feed_back)
    TextView faqFeedBack;
    @BindView(R.id.linear_manual_customer_service)
    LinearLayout linearManualCustomerService;

    public static FAQDetailFragment newInstance(String faqContent) {
        FAQDetailFragment fragment = new FAQDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FAQ_CONTENT, faqContent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_faq_detail;
    }

    @Override
    public void inject() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String content = getArguments() == null ? null : getArguments().getString(FAQ_CONTENT);
        kf5DetailContent.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "UTF-8", null);
        faqFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.jump2FeedBack(mActivity, "");
            }
        });
        linearManualCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.jump2FAQOnlineFeedback(mActivity);
            }
        });
    }
}
