/*
 * Opens a feedback record passed in the intent and puts its title on screen under a fixed page
 * title; nothing else from the record is shown.
 */
package com.belnevia.wisedu.todayschool.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.ixsalio.http.model.FeedHistoryBean;

/**
 * 反馈详情：显示反馈记录页传入的 extra "feedBean"
 */
public class FeedBackDetailActivity extends MvpActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_detail);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleName("反馈详情");
        // The cast fails if the extra holds some other Serializable type; a missing extra gives
        // null, and the text view then keeps its layout text.
        FeedHistoryBean.RowsBean bean = (FeedHistoryBean.RowsBean) getIntent().getSerializableExtra("feedBean");
        if (bean != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(bean.getTitle());
        }
    }
}
