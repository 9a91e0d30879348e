/*
 * After the view is created, initView fills the phone row, and initListeners attaches clicks to
 * three rows plus a back handler that finishes the host activity. onActivityResult accepts a
 * successful REQUEST_BIND_PHONE result. It rewrites the phone row from the returned BindAccount
 * and stores the returned phone on the logged-in user's info, so the screen reflects a new binding
 * without reloading the cache.
 */
package com.belnevia.wisedu.plus.ui.accountbind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.BindAccount;
import com.belnevia.wisedu.plus.ui.bind.BindPhoneFragment;
import com.belnevia.wisedu.plus.widget.TitleBar;

/**
 * Screen listing the account bindings. Only the phone row is filled, from the cached "mobile_phone"
 * value (the one binding a phone keeps); the other rows keep their layout text.
 */
public class AccountBindFragment extends MvpFragment implements View.OnClickListener {

  /**
   * Assigned by AccountBindFragment_ViewBinding and set back to null by its unbind, so these are
   * usable only while the views are bound.
   */
  @BindView(R.id.tv_bind_student_num) TextView tvBindStudentNum;
  @BindView(R.id.tv_opt_student_num) TextView tvOptStudentNum;
  @BindView(R.id.ll_student_num) LinearLayout llStudentNum;
  @BindView(R.id.tv_bind_phone_num) TextView tvBindPhoneNum;
  @BindView(R.id.tv_opt_phone_num) TextView tvOptPhoneNum;
  @BindView(R.id.ll_phone_num) LinearLayout llPhoneNum;
  @BindView(R.id.tv_bind_wechat) TextView tvBindWechat;
  @BindView(R.id.tv_opt_wechat) TextView tvOptWechat;
  @BindView(R.id.ll_wechat) LinearLayout llWechat;
  @BindView(R.id.tv_bind_qq) TextView tvBindQq;
  @BindView(R.id.tv_opt_qq) TextView tvOptQq;
  @BindView(R.id.ll_qq) LinearLayout llQq;
  @BindView(R.id.title_bar) TitleBar titleBar;

  /**
   * onActivityResult compares against this code; results with any other request code leave the
   * screen untouched.
   */
  public static final int REQUEST_BIND_PHONE = 0x117;

  /**
   * isBindPhone tracks whether the phone row shows a bound number; initView resets it to false
   * before checking the cache.
   */
  boolean isBindPhone;
  boolean isBindWechat;
  boolean isBindQQ;

  public static AccountBindFragment newInstance() {
    return new AccountBindFragment();
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_account_bind;
  }

  @Override public void inject() {

  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    initView();
    initData();
    initListeners();
  }

  private void initView() {
    llPhoneNum.setEnabled(false);
    // These defaults stay when the cached value is null or empty, since TextUtils.isEmpty treats
    // both alike.
    tvBindPhoneNum.setText("未绑定");
    isBindPhone = false;
    String p = (String) CacheFactory.loadSpCache("mobile_phone",String.class,null);
    if (!TextUtils.isEmpty(p) ){
      tvBindPhoneNum.setText(String.format("已绑定 %s",p));
      tvOptPhoneNum.setText("不可修改");
      isBindPhone = true;
      // The phone row ends up disabled whether or not a number is cached.
      llPhoneNum.setEnabled(false);
    }
  }

  private void initListeners() {
    llPhoneNum.setOnClickListener(this);
    llWechat.setOnClickListener(this);
    llQq.setOnClickListener(this);

    titleBar.setOnBackClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // getActivity() is null once the fragment is detached, so the null check keeps a late back
        // tap from throwing.
        if (getActivity() != null) {
          getActivity().finish();
        }
      }
    });
  }

  private void initData() {

  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ll_phone_num:
        break;
      case R.id.ll_wechat:
        break;
      case R.id.ll_qq:
        break;
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // All three conditions must hold; a cancelled result or one without an Intent leaves the row
    // as it was.
    if (requestCode == REQUEST_BIND_PHONE && resultCode == Activity.RESULT_OK && data != null) {
      BindAccount bindAccount = data.getParcelableExtra(BindPhoneFragment.BIND_ACCOUNT);
      String phone = data.getStringExtra(BindPhoneFragment.BIND_PHONE_NUM);
      if (bindAccount != null) {
        alertSuccess("绑定手机成功");
        // The row text uses the BindAccount nickname, while the phone extra, which getStringExtra
        // returns as null when absent, goes only to the login user's mobilePhone.
        tvBindPhoneNum.setText(String.format("已绑定 %s", bindAccount.getBindNickname()));
        // Here the option label becomes 修改, whereas initView sets 不可修改 for a cached phone.
        tvOptPhoneNum.setText("修改");
        isBindPhone = true;
        SystemManager.getInstance().getLoginUserInfo().mobilePhone = phone;
      }
    }
  }
}
