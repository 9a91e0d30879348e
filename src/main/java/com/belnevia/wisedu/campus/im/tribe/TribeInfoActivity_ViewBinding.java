/*
 * Fills TribeInfoActivity's view fields with the views of the same ids and clears them again. The
 * one-argument constructor searches the activity window's decor view. The two-argument constructor
 * looks up each id with Utils.findRequiredViewAsType, which casts to the field's type and puts the
 * field name in its error text. unbind drops the target reference and sets every field to null,
 * and a second call throws.
 */
package com.belnevia.wisedu.campus.im.tribe;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;

public class TribeInfoActivity_ViewBinding implements Unbinder {
  private TribeInfoActivity target;

  @UiThread
  public TribeInfoActivity_ViewBinding(TribeInfoActivity target) {
    // The decor view is the root of the whole window, so it reaches every view in the content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TribeInfoActivity_ViewBinding(TribeInfoActivity target, View source) {
    this.target = target;

    // Each view is required: a missing id or a wrong view type fails here and does not leave a
    // null field.
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.tribeName = Utils.findRequiredViewAsType(source, R.id.tribe_name, "field 'tribeName'", TextView.class);
    target.tribeDescription = Utils.findRequiredViewAsType(source, R.id.tribe_description, "field 'tribeDescription'", TextView.class);
    target.RelativeTribeInfo = Utils.findRequiredViewAsType(source, R.id.tribe_info, "field 'RelativeTribeInfo'", RelativeLayout.class);
    target.linearTop = Utils.findRequiredViewAsType(source, R.id.linear_top, "field 'linearTop'", LinearLayout.class);
    target.manageTribeMembers = Utils.findRequiredViewAsType(source, R.id.manage_tribe_members, "field 'manageTribeMembers'", TextView.class);
    target.memberCount = Utils.findRequiredViewAsType(source, R.id.member_count, "field 'memberCount'", TextView.class);
    target.manageTribeMembersLayout = Utils.findRequiredViewAsType(source, R.id.manage_tribe_members_layout, "field 'manageTribeMembersLayout'", RelativeLayout.class);
    target.tvTribeNotice = Utils.findRequiredViewAsType(source, R.id.tv_tribe_notice, "field 'tvTribeNotice'", TextView.class);
    target.rlTribeNotice = Utils.findRequiredViewAsType(source, R.id.rl_tribe_notice, "field 'rlTribeNotice'", RelativeLayout.class);
    target.relativeTribeInvite = Utils.findRequiredViewAsType(source, R.id.relative_tribe_invite, "field 'relativeTribeInvite'", RelativeLayout.class);
    target.linearBottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'linearBottom'", LinearLayout.class);
    target.newMemberCount = Utils.findRequiredViewAsType(source, R.id.new_member_count, "field 'newMemberCount'", TextView.class);
    target.relativeMemberCount = Utils.findRequiredViewAsType(source, R.id.relative_member_count, "field 'relativeMemberCount'", RelativeLayout.class);
    target.inviteIsSent = Utils.findRequiredViewAsType(source, R.id.invite_is_sent, "field 'inviteIsSent'", LinearLayout.class);
    target.linearNewTribeSetting = Utils.findRequiredViewAsType(source, R.id.linear_new_tribe_setting, "field 'linearNewTribeSetting'", LinearLayout.class);
    target.quitTribe = Utils.findRequiredViewAsType(source, R.id.quit_tribe, "field 'quitTribe'", TextView.class);
    target.addTribe = Utils.findRequiredViewAsType(source, R.id.add_tribe, "field 'addTribe'", TextView.class);
    target.tribeMsgRecType = Utils.findRequiredViewAsType(source, R.id.tribe_msg_rec_type, "field 'tribeMsgRecType'", TextView.class);
    target.tribeMsgRecTypeLayout = Utils.findRequiredViewAsType(source, R.id.tribe_msg_rec_type_layout, "field 'tribeMsgRecTypeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeInfoActivity target = this.target;
    // The target is cleared before the fields, so repeated unbinds are caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any code that still touches these fields on the activity gets null.
    target.head = null;
    target.tribeName = null;
    target.tribeDescription = null;
    target.RelativeTribeInfo = null;
    target.linearTop = null;
    target.manageTribeMembers = null;
    target.memberCount = null;
    target.manageTribeMembersLayout = null;
    target.tvTribeNotice = null;
    target.rlTribeNotice = null;
    target.relativeTribeInvite = null;
    target.linearBottom = null;
    target.newMemberCount = null;
    target.relativeMemberCount = null;
    target.inviteIsSent = null;
    target.linearNewTribeSetting = null;
    target.quitTribe = null;
    target.addTribe = null;
    target.tribeMsgRecType = null;
    target.tribeMsgRecTypeLayout = null;
  }
}
