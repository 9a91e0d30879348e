/*
 * Shows a list of FAQ entries under a bold header and opens other screens from taps: an entry's
 * detail, the feedback history, a new feedback form and online feedback. onViewCreated runs init,
 * which builds the list, the adapter and the header wrapper, before getFAQList, whose reply
 * appends to that same list and refreshes the wrapper. The list object is shared by this fragment
 * and FAQAdapter, so entries added here reach the adapter without being passed again. The
 * request's subscription is kept until onDestroyView so that a late reply does not reach views
 * that are gone.
 */
package com.belnevia.wisedu.plus.ui.kf5.faq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.ui.kf5.faq.adapter.FAQAdapter;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.wisedu.widget.recyclerview.decoration.DividerNoHeadDecoration;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.ixsalio.http.model.FAQListBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class FAQFragment extends MvpFragment {

    private static final String FORM_ID = "1051401";
    private static final String PAGE_INDEX = "1";
    private static final String PAGE_SIZE = "100";
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.faq_recycler)
    RecyclerView faqRecycler;
    @BindView(R.id.faq_line)
    View faqLine;
    @BindView(R.id.history_feedback_txt)
    TextView historyFeedbackTxt;
    @BindView(R.id.my_feedback_txt)
    TextView myFeedbackTxt;
    @BindView(R.id.relative_bottom_faq)
    RelativeLayout relativeBottomFaq;
    @BindView(R.id.rl_history_feedback)
    RelativeLayout rlHistoryFeedback;
    @BindView(R.id.rl_my_feedback)
    RelativeLayout rlMyFeedback;
    @BindView(R.id.iv_new)
    ImageView ivNew;
    /**
     * Backing list handed to FAQAdapter by reference; getFAQList appends to it and the item click
     * listener reads from it by index.
     */
    List<FAQListBean.DataBean> list;
    FAQAdapter adapter;
    /**
     * Puts the header in front of the adapter's items and is the adapter set on the RecyclerView,
     * so data changes are announced through it.
     */
    HeaderAndFooterWrapper wrapper;
    /**
     * Set by getFAQList and cleared in onDestroyView after the request is cancelled.
     */
    private Subscription faqSubscription;

    public static FAQFragment newInstance() {
        return new FAQFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_layout_faq;
    }

    @Override
    public void inject() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must run before getFAQList, because the reply handler writes into list and wrapper,
        // which init creates.
        init();
        getFAQList();
        ivNew.setVisibility(View.GONE);
    }

    private void init() {
        // Inflated without a parent, since the wrapper adds it to the list itself.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_faq_header, null);
        TextView title = headView.findViewById(R.id.faq_head_title);
        title.getPaint().setFakeBoldText(true);


        list = new ArrayList<>();
        adapter = new FAQAdapter(getActivity(), list);
        wrapper = new HeaderAndFooterWrapper(adapter);

        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        faqRecycler.setLayoutManager(manager);
        faqRecycler.addItemDecoration(new DividerNoHeadDecoration(1, true));

        wrapper.addHeaderView(headView);
        faqRecycler.setAdapter(wrapper);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position received counts the header rows, so the header count is taken off:
                // with one header, tapping the first FAQ row gives position 1 and index 0.
                int index = position - wrapper.getHeadersCount();
                // A tap on the header gives a negative index, and an index past the list is also
                // rejected, so neither opens a detail screen.
                if (index >= 0 && index < list.size()) {
                    FAQListBean.DataBean dataBean = list.get(index);
                    if (dataBean == null)
                        return;
                    // The entry's content, not its title, is what the detail screen receives.
                    JumpUtils.jump2FAQDetail(getNotNullActivity(), dataBean.getContent());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        rlHistoryFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new-item badge is hidden before the history screen opens, so it is already
                // gone when the user comes back.
                ivNew.setVisibility(View.GONE);
                JumpUtils.jump2FAQHistoryFeedback(getNotNullActivity());
            }
        });

        rlMyFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.jump2FeedBack(getNotNullActivity(), "complete_status");
            }
        });

        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.jump2FAQOnlineFeedback(getNotNullActivity());
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        // Cancelling here keeps onNext from writing into list and notifying the wrapper after the
        // views are torn down; clearing the field makes a second call do nothing.
        if (faqSubscription != null) {
            faqSubscription.unsubscribe();
            faqSubscription = null;
        }
        super.onDestroyView();
    }

    private void getFAQList() {
        faqSubscription = RetrofitManage.getInstance().getFAQList().compose(TransformUtils.<FAQListBean>defaultSchedulers())
                .subscribe(new Subscriber<FAQListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(FAQListBean faqListBean) {
                        List<FAQListBean.DataBean> data = faqListBean.getData();
                        // Each reply appends rather than replaces, and the wrapper rather than the
                        // inner adapter is notified because the RecyclerView draws from the
                        // wrapper.
                        list.addAll(data);
                        wrapper.notifyDataSetChanged();
                    }
                });
    }


}
