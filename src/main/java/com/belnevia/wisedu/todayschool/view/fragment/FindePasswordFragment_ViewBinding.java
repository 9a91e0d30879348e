/*
 * Connects FindePasswordFragment's fields and click handlers to the views of its inflated layout.
 * The constructor looks up each view by id, stores it in the matching field, and attaches click
 * listeners: btn_send calls onViewClicked, tv_get_verification calls getCode and btn_back calls
 * onBack. The clicked views are also kept in private fields, so unbind can detach their listeners
 * after it has cleared the fragment's fields.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;

public class FindePasswordFragment_ViewBinding implements Unbinder {
  private FindePasswordFragment target;

  private View view7f090142;

  private View view7f090b6b;

  private View view7f090115;

  @UiThread
  public FindePasswordFragment_ViewBinding(final FindePasswordFragment target, View source) {
    this.target = target;

    View view;
    // These required lookups fail if the id is absent from the layout or the view has another
    // type, so the layout and these ids must stay in step.
    target.etCurrentPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etCurrentPhoneNameNumber, "field 'etCurrentPhoneNumber'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
    target.etSureVerificationCode = Utils.findRequiredViewAsType(source, R.id.etSureVerificationCode, "field 'etSureVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btSure' and method 'onViewClicked'");
    target.btSure = Utils.castView(view, R.id.btn_send, "field 'btSure'", Button.class);
    view7f090142 = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows right after another, so
    // a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_verification, "field 'tvGetVerification' and method 'getCode'");
    target.tvGetVerification = Utils.castView(view, R.id.tv_get_verification, "field 'tvGetVerification'", TextView.class);
    view7f090b6b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    target.checkCanShowPassword = Utils.findRequiredViewAsType(source, R.id.check_can_show_password, "field 'checkCanShowPassword'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    view7f090115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindePasswordFragment target = this.target;
    // target doubles as the bound state: a second unbind throws, because the first one set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCurrentPhoneNumber = null;
    target.etNewPassword = null;
    target.etSureVerificationCode = null;
    target.btSure = null;
    target.tvGetVerification = null;
    target.checkCanShowPassword = null;
    target.btnBack = null;

    // The stored views let the listeners be removed even though the fragment's own references are
    // already null.
    view7f090142.setOnClickListener(null);
    view7f090142 = null;
    view7f090b6b.setOnClickListener(null);
    view7f090b6b = null;
    view7f090115.setOnClickListener(null);
    view7f090115 = null;
  }
}
