/*
 * Binds the settings layout's views to SettingsFragment's package-private fields and clears them
 * again. The constructor fills each field by id from the given root, and unbind nulls the same
 * fields once and refuses any later call.
 */
package com.belnevia.wisedu.plus.ui.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, so it also records whether the bindings are
   * live.
   */
  private SettingsFragment target;

  /**
   * Runs on the main thread. A missing id, or a view of another class, throws at once with the
   * field's name instead of leaving a null field for later code.
   */
  @UiThread
  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    target.rlAccountBind = Utils.findRequiredViewAsType(source, R.id.rl_account_bind, "field 'rlAccountBind'", RelativeLayout.class);
    target.rlNewMsgNotice = Utils.findRequiredViewAsType(source, R.id.rl_new_msg_notice, "field 'rlNewMsgNotice'", RelativeLayout.class);
    // The divider field is a plain View, so it is looked up without a type check.
    target.newMsgNoticeDivider = Utils.findRequiredView(source, R.id.new_msg_notice_divider, "field 'newMsgNoticeDivider'");
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.rlChangePassword = Utils.findRequiredViewAsType(source, R.id.rl_change_password, "field 'rlChangePassword'", RelativeLayout.class);
    target.llNeedLogin = Utils.findRequiredViewAsType(source, R.id.ll_need_login, "field 'llNeedLogin'", LinearLayout.class);
    target.cacheSizeTxt = Utils.findRequiredViewAsType(source, R.id.cacheSizeTxt, "field 'cacheSizeTxt'", TextView.class);
    target.rlClear = Utils.findRequiredViewAsType(source, R.id.rl_clear, "field 'rlClear'", RelativeLayout.class);
    target.rlVersion = Utils.findRequiredViewAsType(source, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvOrderTitle'", TextView.class);
    target.rlAbout = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    target.tvCollectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_collection_title, "field 'tvCollectionTitle'", TextView.class);
    target.rlLogout = Utils.findRequiredViewAsType(source, R.id.rl_logout, "field 'rlLogout'", RelativeLayout.class);
    target.rlSecrecy = Utils.findRequiredViewAsType(source, R.id.rl_secrecy, "field 'rlSecrecy'", RelativeLayout.class);
    target.rlBindPhone = Utils.findRequiredViewAsType(source, R.id.rl_bind_phone, "field 'rlBindPhone'", RelativeLayout.class);
    target.bindPhoneText = Utils.findRequiredViewAsType(source, R.id.bind_phone_text, "field 'bindPhoneText'", TextView.class);
    target.bindPhoneImage = Utils.findRequiredViewAsType(source, R.id.bind_phone_image, "field 'bindPhoneImage'", ImageView.class);
    target.bindPhoneTitle = Utils.findRequiredViewAsType(source, R.id.bind_phone_title, "field 'bindPhoneTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the fields makes a second call throw rather than repeat the work.
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor field for field; a binding added there needs its reset here too, or
    // the fragment keeps views of a destroyed layout.
    target.rlAccountBind = null;
    target.rlNewMsgNotice = null;
    target.newMsgNoticeDivider = null;
    target.tvVersion = null;
    target.rlChangePassword = null;
    target.llNeedLogin = null;
    target.cacheSizeTxt = null;
    target.rlClear = null;
    target.rlVersion = null;
    target.tvOrderTitle = null;
    target.rlAbout = null;
    target.tvCollectionTitle = null;
    target.rlLogout = null;
    target.rlSecrecy = null;
    target.rlBindPhone = null;
    target.bindPhoneText = null;
    target.bindPhoneImage = null;
    target.bindPhoneTitle = null;
  }
}
