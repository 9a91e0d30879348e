/*
 * Shows the user's total points and a list of point records. initView binds the views and their
 * click handlers, and initData asks the presenter for the user's points. onUpdateUserIntegral
 * takes the returned IntegralListBean, writes the total and builds the list. The back icon closes
 * the screen, and the rule row opens a rules dialog.
 */
package com.ixsalio.zzxx.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalio.http.base.BaseMvpActivity;
import com.ixsalio.zzxx.R;
import com.ixsalio.zzxx.adapter.ScoreAdapter;
import com.ixsalio.zzxx.dialog.ScordRuleDialog;
import com.ixsalio.zzxx.mvp.contract.IntegralContract;
import com.ixsalio.zzxx.mvp.presenter.IntegralPresent;

import java.util.List;

import zzxx.bean.IntegralListBean;
import zzxx.bean.IntegralListDataBean;

public class IntegralActivity extends BaseMvpActivity<IntegralPresent> implements IntegralContract.View, View.OnClickListener {
    private ImageView ivBack;
    private LinearLayout llIntegralRule;
    private TextView tvScore;
    private RecyclerView ryScore;

    @Override
    protected IntegralPresent createPresenter() {
        return new IntegralPresent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral;
    }

    @Override
    protected void initView() {
        super.initView();
        ivBack=findViewById(R.id.iv_back);
        tvScore=findViewById(R.id.tv_score);
        llIntegralRule=findViewById(R.id.ll_integral_rule);
        ryScore=findViewById(R.id.ry_score_data);
        initListener();
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        llIntegralRule.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter is created by createPresenter before this runs; the points arrive later
        // through onUpdateUserIntegral.
        mPresenter.getUserIntegral();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_integral_rule) {
            dialogshow();
        }
    }

    private void dialogshow() {
      new ScordRuleDialog(this).show();
    }

    @Override
    public void onUpdateUserIntegral(IntegralListBean integralListBean) {
        if(tvScore!=null){
            // The total is turned into a String before it is passed to setText.
            tvScore.setText(""+integralListBean.getTotalScore());
        }
        // A null or empty list skips setData, so the RecyclerView gets no adapter and the footer
        // is not shown either.
        if(integralListBean.getList()!=null&&integralListBean.getList().size()>0){
            setData(integralListBean.getList());
        }
    }

    private void setData(List<IntegralListDataBean> list) {
        // Each call builds a fresh adapter and layout manager rather than updating an existing
        // one.
        ScoreAdapter scoreAdapter=new ScoreAdapter(R.layout.ls_integral_item,list);
        // The footer view is placed below the last point record.
        scoreAdapter.setFooterView(getLayoutInflater().inflate(R.layout.ls_nodata_intrgral,null));
        LinearLayoutManager linearManager = new LinearLayoutManager(this);
        ryScore.setLayoutManager(linearManager);
        ryScore.setAdapter(scoreAdapter);
    }
}
