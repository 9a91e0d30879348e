/*
 * Builds the "no results" block for a search: it inflates a layout into the given parent, shows
 * the keyword in an apology line, links a feedback button, and fills a tag list of other people's
 * search terms. The constructor does all the work and attaches the root view to parent at the end;
 * the tag list is filled later when the request returns, and tapping a tag posts a BoyaSearchEvent
 * carrying the tag text over EventBus.
 */
package com.belnevia.wisedu.plus.ui.teacher.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.api.Amp3Api;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.plus.widget.tagview.TagContainerLayout;
import com.belnevia.wisedu.plus.widget.tagview.TagView;
import com.belnevia.wisedu.user.bean.event.BoyaSearchEvent;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：为空布局类 ViewHolder
 */
public class ViewHolderEmpty {

    @BindView(R.id.tv_sorry)
    TextView tvSorry;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.tag_people_ask)
    TagContainerLayout tagPeopleAsk;
    @BindView(R.id.ll_people_ask)
    LinearLayout llPeopleAsk;

    ViewHolderEmpty(final Activity activity, ViewGroup parent, String keyword) {
        // Inflated without attaching so binding and setup run on the detached view; it is added to
        // parent only as the last step.
        View mRootView = LayoutInflater.from(activity).inflate(R.layout.search_result_empty, parent, false);
        ButterKnife.bind(this, mRootView);

        // The keyword is placed between curly quotes inside the apology sentence; Locale.CHINA
        // only governs the formatting.
        tvSorry.setText(String.format(Locale.CHINA, "抱歉！没有找到与\u201C%s\u201D相关的信息~", keyword));
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the feedback screen with the fixed "complete_status" value.
                JumpUtils.jump2FeedBack(activity, "complete_status");
            }
        });
        tagPeopleAsk.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                EventBus.getDefault().post(new BoyaSearchEvent(text));
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }

        });
        Amp3Api api = TeacherVersionUtils.getAmp3Api();
        // When no API is available the request is skipped and the people-ask section keeps the
        // visibility its layout gives it.
        if (api != null) {
            ServiceHelper.getInstance().makeAmpRequest(
                    api.getOthersSearchKeywords(), new BaseObserver<List<String>>() {

                        @Override
                        public void onNextDo(List<String> t) {
                            // An empty list hides the whole section; otherwise at most the first
                            // 10 terms are shown, so 14 terms become terms 0 to 9.
                            if (t.isEmpty()) {
                                llPeopleAsk.setVisibility(View.GONE);
                            } else {
                                llPeopleAsk.setVisibility(View.VISIBLE);
                                List<String> result = t.size() > 10 ? t.subList(0, 10) : t;
                                tagPeopleAsk.setTags(result);
                            }
                        }
                    });
        }
        parent.addView(mRootView);
    }

}
