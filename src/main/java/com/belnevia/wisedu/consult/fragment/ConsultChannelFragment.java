/*
 * Shows one channel's content list under a title bar. The channel id is stored in the arguments
 * Bundle by newInstance, so it is kept when the system recreates the fragment. onViewCreated reads
 * the id, builds a RecyclerViewHolder for it, starts that holder's refresh and adds its root view
 * to the container.
 */
package com.belnevia.wisedu.consult.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.module.basis.util.log.LogUtil;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.android.holder.home.RecyclerViewHolder;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.widget.TitleBar;

public class ConsultChannelFragment extends MvpFragment {
    public static final String CHANNEL_ID = "channel_id";
    String channelId;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.container)
    LinearLayout container;

    View rootView;
    /**
     * The framework needs this empty public constructor to recreate the fragment; the id arrives
     * through newInstance instead.
     */
    public ConsultChannelFragment() {

    }

    public static ConsultChannelFragment newInstance(String channelId) {
        ConsultChannelFragment consultChannelFragment = new ConsultChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CHANNEL_ID, channelId);
        consultChannelFragment.setArguments(bundle);
        return consultChannelFragment;
    }

    @Override
    public void inject() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_consult_channel;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.e("ConsultChannelFragment初始化");
        // Without arguments, channelId stays null and is still passed to the holder.
        if (getArguments() != null) {
            channelId = getArguments().getString(CHANNEL_ID);
        }
        titleBar.setTitleName(getString(R.string.consult_channel_title));
        RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(mActivity);
        recyclerViewHolder.setData(channelId, "");
        recyclerViewHolder.callRefresh();
        rootView = recyclerViewHolder.getRootView();
        // Each call to onViewCreated builds a new holder and adds a new view to the container.
        container.addView(rootView);
    }
}
