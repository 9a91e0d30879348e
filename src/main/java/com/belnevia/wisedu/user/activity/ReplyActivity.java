package com.belnevia.wisedu.user.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.fragment.BaseFragment;
import com.module.basis.ui.view.widget.WaveProgressUtil;
import com.module.basis.ui.view.widget.WaveProgressView;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.base.track.TrackActivity;
import com.belnevia.wisedu.campus.mvp.model.net.BizProtocol;
import com.belnevia.wisedu.user.adapter.ReplyAdapter;
import com.belnevia.wisedu.user.bean.ReplyBean;
import com.belnevia.wisedu.user.bean.event.MsgReplyAllReadEvent;
import com.belnevia.wisedu.user.decoration.ReplyDecoration;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.utils.TwinklingRefreshWrapper;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReplyActivity extends TrackActivity implements View.OnClickListener, MultiItemTypeAdapter.OnItemClickListener {

    public final static String REPLY_NEW_NUM="reply_new_num";

    private ImageView leftBack;
    private TextView commonTitle;
    private TextView rightIcon;
    private TwinklingRefreshLayout refreshLayout;

    private RecyclerView replyRecyclerView;

    private ReplyAdapter replyAdapter;
    private List<ReplyBean> list;

    private long timeValue;

    private int replyNum;

    private TwinklingRefreshWrapper wrapper;


    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_reply;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    protected BaseFragment createFragment(int index, boolean usedCache) {
        return null;
    }


    @Override
    public void initView() {
        leftBack = ((ImageView) findViewById(R.id.left_icon));
        leftBack.setOnClickListener(this);

        commonTitle = ((TextView) findViewById(R.id.common_title));

        rightIcon = ((TextView) findViewById(R.id.right_icon));

        rightIcon.setVisibility(View.GONE);


        refreshLayout = ((TwinklingRefreshLayout) findViewById(R.id.refresh_reply));

        wrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                if(!ListUtils.isEmpty(list)) {
                    timeValue = list.get(list.size() - 1).timeValue;
                }
                getReplyList();
            }
        });

        refreshLayout.setEnableRefresh(false);

        replyRecyclerView = ((RecyclerView) findViewById(R.id.reply_list));

        replyRecyclerView.addItemDecoration(new ReplyDecoration());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        replyRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initWaveProgress() {
        waveView = findViewById(R.id.wave_view);
        progressView = (WaveProgressView) findViewById(R.id.wpv);
        progressUtil = new WaveProgressUtil();
        progressUtil.initWaveView(progressView);
    }

    private void closeWaveProgress() {
        waveView.setVisibility(View.GONE);
        progressUtil.setProgress();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if(intent!=null) {
            replyNum = intent.getIntExtra(REPLY_NEW_NUM, 0);
        }
    }

    @Override
    protected void executePageLogic() {
        getIntentData();
        if (replyNum <= 0) {
            commonTitle.setText("回复");
        } else {
            commonTitle.setText("回复(" + replyNum + ")");
        }
        list = new ArrayList<>();
        replyAdapter = new ReplyAdapter(this, list);
        replyAdapter.setOnItemClickListener(this);
        replyRecyclerView.setAdapter(replyAdapter);
        getReplyList();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                EventBus.getDefault().post(new MsgReplyAllReadEvent());
                finish();
                break;
        }
    }

    private void getReplyList() {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                final List<ReplyBean> replyList = new BizProtocol().getReplyList(timeValue);
                if (replyList!=null) {
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            closeWaveProgress();
                            wrapper.finishRefreshLayout(false);
                            if (!ListUtils.isEmpty(replyList)) {
                                list.addAll(replyList);
                                replyAdapter.notifyDataSetChanged();
                            }
                            if (ListUtils.isEmpty(list)) {
                                refreshLayout.setVisibility(View.GONE);
                                ViewStub viewStub = ((ViewStub) findViewById(R.id.empty_reply_stub));
                                viewStub.inflate();
                                ImageView imageView = ((ImageView) findViewById(R.id.empty_img));
                                imageView.setImageResource(R.drawable.reply_empty_img);
                            }
                            wrapper.setLoadMorePraiseEnable(replyList.size());

                            // Last page reached: add the end-of-list footer once
                            if (replyList.size() < 20 && list.size() > 5) {
                                if (mHeaderAndFooterWrapper == null||mHeaderAndFooterWrapper.getFootersCount()==0) {
                                    if (mHeaderAndFooterWrapper == null) {
                                        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(replyAdapter);
                                    }
                                    View footerView = LayoutInflater.from(ReplyActivity.this).inflate(R.layout.layout_consult_recycler_footer, null);
                                    RelativeLayout bottom_tv_rl = (RelativeLayout) footerView.findViewById(R.id.bottom_tv_rl);
                                    LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
                                    bottom_tv_rl.setLayoutParams(linearLayout);
                                    mHeaderAndFooterWrapper.addFootView(footerView);
                                    replyRecyclerView.setAdapter(mHeaderAndFooterWrapper);
                                }
                            }
                        }
                    });
                }


            }
        });
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        ReplyBean bean = list.get(position);
        if (bean != null) {
            if ("CONSULT".equals(bean.msgType)) {

                if ("DISABLE".equals(bean.mainMsgDelType)) {
                    Toast.makeText(this, "该资讯已被删除", Toast.LENGTH_SHORT).show();
                    return;
                }

                if ("1".equals(bean.opType) || "2".equals(bean.opType) || "3".equals(bean.opType)) {
                    Goto.gotoConsultDetailActivity(this, "", bean.msgId, bean.mainMsgId);
                } else if ("5".equals(bean.opType)) {
                    Goto.gotoConsultDetailActivity(this, "", bean.opMsgId, bean.mainMsgId);
                }
            } else {
                if ("DISABLE".equals(bean.mainMsgDelType)) {
                    Toast.makeText(this, "该动态已被删除", Toast.LENGTH_SHORT).show();
                    return;
                }

                if ("DISABLE".equals(bean.isDelete)) {
                    Goto.gotoFreshDetailActivity(this, bean.mainMsgId);
                } else if ("2".equals(bean.opType)) {
                    Goto.gotoFreshDetailActivity(this, bean.mainMsgId);
                } else {
                    Goto.gotoFreshDetailActivity(this, bean.opMsgId, bean.mainMsgId);
                }

            }

            if (bean.isNew) {
                if(replyNum>0) {
                    replyNum = replyNum - 1;
                    if (replyNum <= 0) {
                        commonTitle.setText("回复");
                    } else {
                        commonTitle.setText("回复(" + replyNum + ")");
                    }
                }
                bean.isNew = false;
                replyAdapter.notifyItemChanged(position);
            }
        }

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(keyCode== KeyEvent.KEYCODE_BACK){
            EventBus.getDefault().post(new MsgReplyAllReadEvent());
        }

        return super.onKeyDown(keyCode, event);
    }
}
