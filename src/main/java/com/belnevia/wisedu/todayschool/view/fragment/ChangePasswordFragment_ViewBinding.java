/*
 * Wires ChangePasswordFragment's fields and click handlers to the views under its root. The
 * constructor looks up each required view by id and casts it to the field's type. For the three
 * clickable views it also keeps the view and sets a DebouncingOnClickListener that calls the
 * matching fragment method. unbind reverses this, nulling the fragment's fields and removing the
 * listeners, and may be called only once.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  private ChangePasswordFragment target;

  /**
   * Kept so unbind can remove the listener even after the fragment's field has been nulled.
   */
  private View btSureView;

  private View tvGetCodeView;

  private View tvReGetView;

  @UiThread
  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view
    // has another type.
    target.oldPasswordEdit = Utils.findRequiredViewAsType(source, R.id.oldPasswordEdit, "field 'oldPasswordEdit'", EditText.class);
    target.newPasswordEdit = Utils.findRequiredViewAsType(source, R.id.newPasswordEdit, "field 'newPasswordEdit'", EditText.class);
    target.reNewPasswordEdit = Utils.findRequiredViewAsType(source, R.id.reNewPasswordEdit, "field 'reNewPasswordEdit'", EditText.class);
    // The id btSend backs the field btSure; one lookup serves both the field and the click
    // handler.
    view = Utils.findRequiredView(source, R.id.btSend, "field 'btSure' and method 'onViewClicked'");
    target.btSure = Utils.castView(view, R.id.btSend, "field 'btSure'", Button.class);
    btSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onGetCodeClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_re_get, "field 'tvReGet' and method 'onReGetCodeClicked'");
    target.tvReGet = Utils.castView(view, R.id.tv_re_get, "field 'tvReGet'", TextView.class);
    tvReGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReGetCodeClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPasswordEdit = null;
    target.newPasswordEdit = null;
    target.reNewPasswordEdit = null;
    target.btSure = null;
    target.tvGetCode = null;
    target.tvReGet = null;

    btSureView.setOnClickListener(null);
    btSureView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvReGetView.setOnClickListener(null);
    tvReGetView = null;
  }
}
