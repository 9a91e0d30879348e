/*
 * Phone-binding form that requests an SMS code and submits it with the number. Send calls
 * RetrofitManage.sendSMS and, on result code 1, runs a 60-second countdown on the send button.
 * Confirm calls RetrofitManage.bindPhone, and code 1 caches the number under "mobile_phone" and
 * finishes the host activity; other codes or errors show a toast. Two TextWatchers enable the
 * confirm button only while the phone text has 11 characters and the code at least 4. The
 * BindPhoneContract.View callbacks show result dialogs and start a countdown of server-given
 * length.
 */
package com.belnevia.wisedu.plus.ui.bind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.BindAccount;
import com.belnevia.wisedu.plus.model.CountDown;
import com.belnevia.wisedu.plus.utils.RegexUtils;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.widget.DialogUtils;
import com.ixsalio.http.model.NoDataWithCodeBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;

public class BindPhoneFragment extends MvpFragment implements BindPhoneContract.View, View.OnClickListener {
  /**
   * Argument keys read in onViewCreated; BIND_PHONE_NUM and BIND_ACCOUNT are the result extras
   * that bindSuccess sets and AccountBindFragment reads.
   */
  public final static String IS_SHOW_BACK = "is_show_back";
  public final static String IS_FORCE_BIND = "is_force_bind";
  public final static String BIND_PHONE_NUM = "bindPhoneNum";
  public final static String BIND_ACCOUNT = "bindAccount";
  @BindView(R.id.title_bar) TitleBar titleBar;
  @BindView(R.id.et_phone_num) EditText etPhoneNum;
  @BindView(R.id.et_valid_code) EditText etValidCode;
  @BindView(R.id.tv_send_valid_code) TextView tvSendValidCode;
  @BindView(R.id.iv_prompt) TextView ivPrompt;
  @BindView(R.id.tv_sure) TextView tvSure;

  /**
   * Set by the two TextWatchers; checkInput enables tvSure only when both are true.
   */
  private boolean isPhoneCorrent = false;
  private boolean isCodeCorrent = false;

  /**
   * Created in inject and also handed to the base class through mBasePresenter.
   */
  BindPhonePresenter presenter;

  /**
   * Both flags go into arguments, and onViewCreated reads both back, defaulting to true.
   */
  public static BindPhoneFragment newInstance(boolean isForceBind, boolean isShowBack) {
    BindPhoneFragment f = new BindPhoneFragment();
    Bundle b = new Bundle();
    b.putBoolean(IS_FORCE_BIND, isForceBind);
    b.putBoolean(IS_SHOW_BACK, isShowBack);
    f.setArguments(b);
    return f;
  }

  /**
   * Both defaults are kept when there are no arguments, because onViewCreated reads them only
   * inside its getArguments() null check.
   */
  boolean isForceBind = true;
  boolean isShowBack = true;
  /**
   * countDown disposes the previous value before replacing it, so repeated sends never run two
   * timers on one button.
   */
  Disposable sendValidCodeDisposable;
  /**
   * Held so onDestroyView can unsubscribe the network calls still running when the view goes away.
   */
  private Subscription bindSubscription;
  private Subscription smsSubscription;

  @Override public int getLayoutId() {
    return R.layout.fragment_bind;
  }

  @Override public void inject() {
    presenter = new BindPhonePresenter(this);
    mBasePresenter = presenter;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The title is chosen only when arguments exist; without them the layout's title stays.
    if (getArguments() != null) {
      String str = CacheFactory.loadSpCache("mobile_phone",String.class,null);
      if(str!=null&&!str.isEmpty()){
        titleBar.setTitleName("更改手机号");
      }else {
        titleBar.setTitleName("绑定手机号");
      }
      isShowBack = getArguments().getBoolean(IS_SHOW_BACK, true);
      isForceBind = getArguments().getBoolean(IS_FORCE_BIND, true);
      if (!isShowBack) {
        titleBar.setIvBackVisible(false);
      }
    }
    // ivPrompt follows the cache alone, so it shows whenever a number is already bound, with or
    // without arguments.
    String str = CacheFactory.loadSpCache("mobile_phone",String.class,null);
    if(str!=null&&!str.isEmpty()){
      ivPrompt.setVisibility(View.VISIBLE);
    }else {
      ivPrompt.setVisibility(View.GONE);
    }
    initListeners();
  }

  private void initListeners() {
    tvSendValidCode.setOnClickListener(this);
    tvSure.setOnClickListener(this);
    initSubmitButton();
  }
  private void initSubmitButton() {
    etPhoneNum.addTextChangedListener(new TextWatcher() {

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Only the length is tested here: any 11 characters count. The format is checked on click
        // by RegexUtils.isMobileSimple.
        if (s.toString().length() == 11) {
          isPhoneCorrent = true;
          checkInput();
        } else {
          isPhoneCorrent = false;
          checkInput();
        }
      }
    });
    etValidCode.addTextChangedListener(new TextWatcher() {

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Example: "1234" sets the flag, "123" clears it; longer codes are accepted too.
        if (s.toString().length() >= 4) {
          isCodeCorrent = true;
          checkInput();
        } else {
          isCodeCorrent = false;
          checkInput();
        }
      }
    });
  }

  private void checkInput() {
    if (isPhoneCorrent && isCodeCorrent) {
      tvSure.setEnabled(true);
    } else {
      tvSure.setEnabled(false);
    }
  }

  public boolean getIsShowBack() {
    return isShowBack;
  }

  /**
   * Shared state: each click overwrites phoneNum, and the bindPhone callback and bindSuccess read
   * whatever value it holds when they run.
   */
  String validCode;
  String phoneNum;

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_send_valid_code:
        // This branch does not trim, unlike the tv_sure branch, so surrounding spaces reach the
        // regex check.
        phoneNum = etPhoneNum.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
          toast(R.string.input_phone_num);
          return;
        } else if (!RegexUtils.isMobileSimple(phoneNum)) {
          toast("手机号格式不正确");
          return;
        } else {//获取验证码
          sendSMS(phoneNum);
        }
        break;
      case R.id.tv_sure:
        phoneNum = etPhoneNum.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
          toast(R.string.input_phone_num);
          return;
        } else if (!RegexUtils.isMobileSimple(phoneNum)) {
          toast("手机号格式不正确");
          return;
        } else {
          // Only emptiness is checked here; the 4-character minimum is enforced just through
          // tvSure's enabled state.
          validCode = etValidCode.getText().toString().trim();
          if (TextUtils.isEmpty(validCode)) {
            toast("请输入验证码");
            return;
          }
          // Each tap replaces bindSubscription; onDestroyView unsubscribes the one held at that
          // time.
          bindSubscription = RetrofitManage.getInstance().bindPhone(validCode, phoneNum).compose(TransformUtils.<NoDataWithCodeBean>defaultSchedulers()).subscribe(new Subscriber<NoDataWithCodeBean>() {
                  @Override
                  public void onCompleted() {

                  }

                  @Override
                  public void onError(Throwable e) {
                    Log.d("bindphone", String.valueOf(e.getLocalizedMessage()));
                    Toast.makeText(requireContext(),"绑定出错",Toast.LENGTH_SHORT).show();
                  }

                  @Override
                  public void onNext(NoDataWithCodeBean noDataWithCode) {
                    // Only code 1 counts as bound; any other code shows the server message and
                    // keeps the form open.
                    if (noDataWithCode.getCode() == 1) {
                      Toast.makeText(requireContext(),"绑定成功",Toast.LENGTH_SHORT).show();
                      // The cached number is what BindPhoneAcivity.onResume and
                      // AccountBindFragment.initView read. finish runs without setResult, so a
                      // caller waiting for a result receives Activity.RESULT_CANCELED.
                      CacheFactory.refresSpCache("mobile_phone", String.class, phoneNum);
                      mActivity.finish();
                    } else {
                      Toast.makeText(requireContext(),noDataWithCode.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                  }
                });
        }
        break;
      case R.id.tv_notice:
        break;
    }
  }

  /**
   * requireContext throws IllegalStateException when the fragment is not attached.
   */
  @Override public void toast(String msg) {
    Toast.makeText(requireContext(),msg,Toast.LENGTH_SHORT).show();
  }

  //获取验证码
  private void sendSMS(String phone) {
    Integer school_id = CacheFactory.loadSpCache("school_id",int.class,10075);
    smsSubscription = RetrofitManage.getInstance().sendSMS(school_id,phone)
            .compose(TransformUtils.<NoDataWithCodeBean>defaultSchedulers())
            .subscribe(new Subscriber<NoDataWithCodeBean>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {
                Log.d("getsmscode",String.valueOf(e.getLocalizedMessage()));
                Toast.makeText(requireContext(),"验证码发送失败",Toast.LENGTH_SHORT).show();
              }

              @Override
              public void onNext(NoDataWithCodeBean noDataWithCode) {
                if(noDataWithCode.getCode()==1) {
                  Toast.makeText(requireContext(),"验证码发送成功",Toast.LENGTH_SHORT).show();
                  // The length here is fixed at 60 seconds, while checkValidCodeStatus uses the
                  // length from CountDown.
                  countDown(60);
                }else {
                  Toast.makeText(requireContext(),noDataWithCode.getMsg(),Toast.LENGTH_SHORT).show();
                }
              }
            });
  }

  private void countDown(int timeCountdown) {
    if (sendValidCodeDisposable != null) {
      sendValidCodeDisposable.dispose();
    }
    // Trace for 60: interval emits 0, 1, 2 and so on, one per second; take(60) keeps 60 ticks. The
    // text shows 59s after the first second, down to 0s on the last tick, then onComplete
    // re-enables the button. During the first second the button is still enabled.
    sendValidCodeDisposable = Observable.interval(1, TimeUnit.SECONDS).take(timeCountdown).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Long>() {
      @Override
      public void onNext(@NonNull Long aLong) {
        // tvSendValidCode reads null once the view is unbound; the timer then disposes itself
        // instead of touching a dead view.
        if (tvSendValidCode != null) {
          tvSendValidCode.setEnabled(false);
          tvSendValidCode.setText(String.format(Locale.CHINA, "%ds", timeCountdown - aLong - 1));
        } else {
          if(sendValidCodeDisposable!=null) {
            sendValidCodeDisposable.dispose();
          }
        }
      }

      @Override
      public void onError(@NonNull Throwable e) {

      }

      @Override
      public void onComplete() {
        // The same null guard applies, since completion can come after the view is destroyed.
        if (tvSendValidCode != null) {
          tvSendValidCode.setEnabled(true);
          tvSendValidCode.setText("重新获取");
        }
      }
    });
  }

  /**
   * The result is set only when the user taps the dialog button: RESULT_OK with BIND_ACCOUNT and
   * BIND_PHONE_NUM, the extras AccountBindFragment.onActivityResult reads. isForceBind picks the
   * title.
   */
  @Override public void bindSuccess(BindAccount bindAccount) {
    hideKeyboard();
    DialogUtils.getIKnowDialog(mActivity, isForceBind ? "绑定成功" : "修改成功", "账号已成功绑定手机", new View.OnClickListener() {
      @Override public void onClick(View v) {
        mActivity.setResult(Activity.RESULT_OK, new Intent().putExtra(BIND_ACCOUNT, bindAccount).putExtra(BIND_PHONE_NUM, phoneNum));
        mActivity.finish();
      }
    }).show();
  }

  /**
   * Both network subscriptions are released before super runs; the countdown is not disposed here
   * and stops through its own null check in onNext.
   */
  @Override public void onDestroyView() {
    if (bindSubscription != null) {
      bindSubscription.unsubscribe();
    }
    if (smsSubscription != null) {
      smsSubscription.unsubscribe();
    }
    super.onDestroyView();
  }

  @Override public void bindFail(String msg) {
    hideKeyboard();
    DialogUtils.getIKnowDialog(mActivity, isForceBind ? "绑定失败" : "修改失败", msg).show();
  }

  /**
   * An empty tip message means the code was sent, so a countdown of the server-given length
   * starts. Otherwise the tip is shown as a toast and no countdown runs.
   */
  @Override public void checkValidCodeStatus(CountDown countDownTime) {

    if (TextUtils.isEmpty(countDownTime.getTipMsg())) {
      alertSuccess("验证码发送成功");
      countDown(countDownTime.getCountdown());
    } else {
      toast(countDownTime.getTipMsg());
    }
  }
}
