/*
 * Shows a circle notice. onCreate reads a title and a circle id from the launching intent and
 * shows the title at once. When the id is non-empty, showNotice fetches the notice text on a
 * background pool and posts it back to the main thread, where it fills the detail view.
 */
package com.belnevia.wisedu.user.classmate;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.net.BizProtocol;
import com.belnevia.wisedu.plus.base.MvpActivity;

public class AnnouncementDetailActivity extends MvpActivity {


    private TextView noticeTxt;
    private TextView noticeDetail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_annoucement_detail);

        noticeTxt = (TextView) findViewById(R.id.notice_txt);
        noticeDetail = (TextView) findViewById(R.id.notice_detail);


        Intent intent = getIntent();

        if (intent != null) {
            final String circleId = intent.getStringExtra("circle_id");
            String noticeTitle = intent.getStringExtra("notice_title");
            // Concatenating with an empty string makes a missing title appear as the text "null"
            // instead of failing.
            noticeTxt.setText("" + noticeTitle);

            // Without a circle id no fetch is made, and the detail view keeps whatever text the
            // layout gives it.
            if (!TextUtils.isEmpty(circleId)) {
                showNotice(circleId);
            }
        }

    }


    private void showNotice(final String circleId) {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // The getNotice call runs on the long-pool thread; only the TextView update is
                // posted back through runInMainThread.
                final BizProtocol bizProtocol = new BizProtocol();
                final String notice = bizProtocol.getNotice(circleId, "ALL");
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty result leaves the detail text unchanged.
                        if (!TextUtils.isEmpty(notice)) {

                            noticeDetail.setText(notice);
                        }
                    }
                });
            }
        });

    }

}
