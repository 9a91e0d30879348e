/*
 * Binds AccountBindFragment's thirteen annotated view fields. The constructor looks each view up
 * by id in source and assigns it to the fragment, and unbind later nulls every field.
 * findRequiredViewAsType throws if an id is missing or the view has another type, naming the field
 * through the description string. unbind works once, because it clears target, and a second call
 * throws IllegalStateException.
 */
package com.belnevia.wisedu.plus.ui.accountbind;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.widget.TitleBar;

public class AccountBindFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; its null state is what unbind checks to detect
   * a repeat call.
   */
  private AccountBindFragment target;

  /**
   * Runs on the UI thread because it touches views; every id below must exist under source or
   * construction fails.
   */
  @UiThread
  public AccountBindFragment_ViewBinding(AccountBindFragment target, View source) {
    this.target = target;

    // The description string is used only in the error message when this lookup fails.
    target.tvBindStudentNum = Utils.findRequiredViewAsType(source, R.id.tv_bind_student_num, "field 'tvBindStudentNum'", TextView.class);
    target.tvOptStudentNum = Utils.findRequiredViewAsType(source, R.id.tv_opt_student_num, "field 'tvOptStudentNum'", TextView.class);
    target.llStudentNum = Utils.findRequiredViewAsType(source, R.id.ll_student_num, "field 'llStudentNum'", LinearLayout.class);
    target.tvBindPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone_num, "field 'tvBindPhoneNum'", TextView.class);
    target.tvOptPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_opt_phone_num, "field 'tvOptPhoneNum'", TextView.class);
    target.llPhoneNum = Utils.findRequiredViewAsType(source, R.id.ll_phone_num, "field 'llPhoneNum'", LinearLayout.class);
    target.tvBindWechat = Utils.findRequiredViewAsType(source, R.id.tv_bind_wechat, "field 'tvBindWechat'", TextView.class);
    target.tvOptWechat = Utils.findRequiredViewAsType(source, R.id.tv_opt_wechat, "field 'tvOptWechat'", TextView.class);
    target.llWechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
    target.tvBindQq = Utils.findRequiredViewAsType(source, R.id.tv_bind_qq, "field 'tvBindQq'", TextView.class);
    target.tvOptQq = Utils.findRequiredViewAsType(source, R.id.tv_opt_qq, "field 'tvOptQq'", TextView.class);
    target.llQq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and cleared before the view fields are nulled, so any later
    // unbind call reaches the exception.
    AccountBindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment holds no view references and must not touch these
    // fields until bound again.
    target.tvBindStudentNum = null;
    target.tvOptStudentNum = null;
    target.llStudentNum = null;
    target.tvBindPhoneNum = null;
    target.tvOptPhoneNum = null;
    target.llPhoneNum = null;
    target.tvBindWechat = null;
    target.tvOptWechat = null;
    target.llWechat = null;
    target.tvBindQq = null;
    target.tvOptQq = null;
    target.llQq = null;
    target.titleBar = null;
  }
}
