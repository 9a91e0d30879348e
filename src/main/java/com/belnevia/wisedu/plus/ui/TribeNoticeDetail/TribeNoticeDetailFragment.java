/*
 * Shows one notice's title, time, read count and content. A caller builds the fragment with
 * newInstance, which packs the notice into the arguments. Once the view exists, onViewCreated
 * renders that notice right away and asks the presenter for the detail by its id. When the
 * presenter answers, showDetail renders the returned notice over the first one, so both paths
 * share the same show method.
 */
package com.belnevia.wisedu.plus.ui.TribeNoticeDetail;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.TribeNotice;

public class TribeNoticeDetailFragment extends MvpFragment implements TribeNoticeDetailContract.View {
    public static final String TRIBE_DETAIL = "tribe_detail";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_read)
    TextView tvRead;
    @BindView(R.id.tv_content)
    TextView tvContent;

    TribeNoticeDetailPresenter presenter;

    public static TribeNoticeDetailFragment newInstance(TribeNotice bean) {
        TribeNoticeDetailFragment fragment = new TribeNoticeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(TRIBE_DETAIL, bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * onViewCreated calls getDetail on this presenter, so it relies on presenter being set here;
     * the same object is also handed to the base class through mBasePresenter.
     */
    @Override
    public void inject() {
        presenter = new TribeNoticeDetailPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tribe_notice_detail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            TribeNotice sharePraiseBean = bundle.getParcelable(TRIBE_DETAIL);
            // With no arguments or no notice, nothing is shown and no request is sent.
            if (sharePraiseBean != null) {
                show(sharePraiseBean);
                presenter.getDetail(sharePraiseBean.getNoticeId());
            }
        }
    }

    @Override
    public void showDetail(TribeNotice sharePraiseBean) {
        show(sharePraiseBean);
    }

    private void show(TribeNotice sharePraiseBean) {
        tvTitle.setText(sharePraiseBean.getTitle());
        // Time and read count each hide when empty instead of leaving a blank line; a read number
        // of "12" shows as "12人已读".
        if (!TextUtils.isEmpty(sharePraiseBean.getCreateTime())) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(sharePraiseBean.getCreateTime());
        } else {
            tvTime.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(sharePraiseBean.getReadNum())) {
            tvRead.setVisibility(View.VISIBLE);
            tvRead.setText(String.format("%s人已读", sharePraiseBean.getReadNum()));
        } else {
            tvRead.setVisibility(View.GONE);
        }
        tvContent.setText(sharePraiseBean.getContent());
    }
}
