/*
 * Looks up eight views of the contact-setting screen by resource id and stores them in the
 * activity's fields, then nulls those same fields on unbind. The lookups happen once, in the
 * constructor. An instance can be unbound only once, because a second call finds the target
 * already cleared and throws.
 */
package com.belnevia.wisedu.campus.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContactSettingActivity_ViewBinding implements Unbinder {
  private ContactSettingActivity target;

  @UiThread
  public ContactSettingActivity_ViewBinding(ContactSettingActivity target) {
    // Searches the whole window's decor view, so the activity's views must already be in its
    // window before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactSettingActivity_ViewBinding(ContactSettingActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of an incompatible class makes construction
    // fail instead of leaving a field null. The quoted text names that field in the error.
    target.userHeadIcon = Utils.findRequiredViewAsType(source, R.id.user_head_icon, "field 'userHeadIcon'", CircleImageView.class);
    target.gotoBtn = Utils.findRequiredViewAsType(source, R.id.goto_btn, "field 'gotoBtn'", ImageView.class);
    target.tvAlias = Utils.findRequiredViewAsType(source, R.id.tv_alias, "field 'tvAlias'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAcademe = Utils.findRequiredViewAsType(source, R.id.tv_academe, "field 'tvAcademe'", TextView.class);
    target.relativeUserInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'relativeUserInfo'", RelativeLayout.class);
    target.chattingTopSwitch = Utils.findRequiredViewAsType(source, R.id.chatting_top_switch, "field 'chattingTopSwitch'", ImageView.class);
    target.clearMsgRecord = Utils.findRequiredViewAsType(source, R.id.clear_msg_record, "field 'clearMsgRecord'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means a repeated unbind hits the check above and
    // throws.
    this.target = null;

    target.userHeadIcon = null;
    target.gotoBtn = null;
    target.tvAlias = null;
    target.tvName = null;
    target.tvAcademe = null;
    target.relativeUserInfo = null;
    target.chattingTopSwitch = null;
    target.clearMsgRecord = null;
  }
}
