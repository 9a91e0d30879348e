/*
 * Binds the views of NewMsgNoticeFragment's layout to the fragment's fields, then releases them.
 * The constructor looks up each view by id under the given root and writes it straight into the
 * target's fields, so those fields must be reachable from this package. unbind nulls the same set
 * of fields and can succeed only once.
 */
package com.belnevia.wisedu.plus.ui.newmsgnotice;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;

public class NewMsgNoticeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, so it also marks whether the bindings are live.
   */
  private NewMsgNoticeFragment target;

  /**
   * Must run on the main thread. A lookup throws with the field's name when the id is missing from
   * source or the view is not of the stated class, so renaming or retyping one of these ids in the
   * layout fails here rather than later through a null field.
   */
  @UiThread
  public NewMsgNoticeFragment_ViewBinding(NewMsgNoticeFragment target, View source) {
    this.target = target;

    target.tvNotificationInfo = Utils.findRequiredViewAsType(source, R.id.tv_notification_info, "field 'tvNotificationInfo'", TextView.class);
    target.rlNotification = Utils.findRequiredViewAsType(source, R.id.rl_notification, "field 'rlNotification'", RelativeLayout.class);
    target.swReceiveStrangeMsg = Utils.findRequiredViewAsType(source, R.id.sw_receive_strange_msg, "field 'swReceiveStrangeMsg'", SwitchCompat.class);
    target.rlMsg = Utils.findRequiredViewAsType(source, R.id.rl_msg, "field 'rlMsg'", RelativeLayout.class);
    target.swFollowMsg = Utils.findRequiredViewAsType(source, R.id.sw_follow_msg, "field 'swFollowMsg'", SwitchCompat.class);
    target.swShack = Utils.findRequiredViewAsType(source, R.id.sw_shake, "field 'swShack'", SwitchCompat.class);
    target.swStrangerMsg = Utils.findRequiredViewAsType(source, R.id.sw_stranger_msg, "field 'swStrangerMsg'", SwitchCompat.class);
    target.swTribeMsg = Utils.findRequiredViewAsType(source, R.id.sw_tribe_msg, "field 'swTribeMsg'", SwitchCompat.class);
    target.swVoice = Utils.findRequiredViewAsType(source, R.id.sw_voice, "field 'swVoice'", SwitchCompat.class);
    target.swVoiceTribe = Utils.findRequiredViewAsType(source, R.id.sw_voice_tribe, "field 'swVoiceTribe'", SwitchCompat.class);
    target.rlVoiceTribe = Utils.findRequiredViewAsType(source, R.id.rl_voice_tribe, "field 'rlVoiceTribe'", RelativeLayout.class);
    target.rlFollowMsg = Utils.findRequiredViewAsType(source, R.id.rl_follow_msg, "field 'rlFollowMsg'", RelativeLayout.class);
    target.rlStrangerMsg = Utils.findRequiredViewAsType(source, R.id.rl_stranger_msg, "field 'rlStrangerMsg'", RelativeLayout.class);
    target.rlTribeMsg = Utils.findRequiredViewAsType(source, R.id.rl_tribe_msg, "field 'rlTribeMsg'", RelativeLayout.class);
    target.rlVoice = Utils.findRequiredViewAsType(source, R.id.rl_voice, "field 'rlVoice'", RelativeLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before the fields are nulled, so a second call finds null and
    // throws instead of repeating the work.
    NewMsgNoticeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here; a binding added above needs a matching
    // line below, or the fragment keeps views of a destroyed layout.
    target.tvNotificationInfo = null;
    target.rlNotification = null;
    target.swReceiveStrangeMsg = null;
    target.rlMsg = null;
    target.swFollowMsg = null;
    target.swShack = null;
    target.swStrangerMsg = null;
    target.swTribeMsg = null;
    target.swVoice = null;
    target.swVoiceTribe = null;
    target.rlVoiceTribe = null;
    target.rlFollowMsg = null;
    target.rlStrangerMsg = null;
    target.rlTribeMsg = null;
    target.rlVoice = null;
    target.tvTips = null;
  }
}
