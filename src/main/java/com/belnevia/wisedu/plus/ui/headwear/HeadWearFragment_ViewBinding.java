/*
 * Connects HeadWearFragment's @BindView fields to the views of its layout and later releases them.
 * The constructor looks up each view by id under source, checks its type and assigns it to the
 * fragment field. unbind sets every one of those fields back to null and can run only once per
 * binding. The fragment's null checks on userAvatarHeadwear and headWearRefresh depend on this
 * clearing to skip callbacks that arrive after the view is gone.
 */
package com.belnevia.wisedu.plus.ui.headwear;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.widget.TitleBar;

public class HeadWearFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private HeadWearFragment target;

  @UiThread
  public HeadWearFragment_ViewBinding(HeadWearFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or one of the wrong class makes Butter Knife throw,
    // and the quoted field name appears in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.userAvatarHeadwear = Utils.findRequiredViewAsType(source, R.id.user_avatar_headwear, "field 'userAvatarHeadwear'", ImageView.class);
    target.headwearImg = Utils.findRequiredViewAsType(source, R.id.headwear_img, "field 'headwearImg'", ImageView.class);
    target.relativeCardBg = Utils.findRequiredViewAsType(source, R.id.relative_card_bg, "field 'relativeCardBg'", RelativeLayout.class);
    target.headWearRecycler = Utils.findRequiredViewAsType(source, R.id.head_wear_recycler, "field 'headWearRecycler'", RecyclerView.class);
    target.todayCoin = Utils.findRequiredViewAsType(source, R.id.today_coin, "field 'todayCoin'", TextView.class);
    target.headWearExchange = Utils.findRequiredViewAsType(source, R.id.head_wear_exchange, "field 'headWearExchange'", TextView.class);
    target.relativeBottomHeadWear = Utils.findRequiredViewAsType(source, R.id.relative_bottom_head_wear, "field 'relativeBottomHeadWear'", RelativeLayout.class);
    target.headWearRefresh = Utils.findRequiredViewAsType(source, R.id.head_wear_refresh, "field 'headWearRefresh'", TwinklingRefreshLayout.class);
    target.todayCoinInfo = Utils.findRequiredViewAsType(source, R.id.today_coin_info, "field 'todayCoinInfo'", TextView.class);
    target.relativeCoin = Utils.findRequiredViewAsType(source, R.id.relative_coin, "field 'relativeCoin'", RelativeLayout.class);
    target.swearName = Utils.findRequiredViewAsType(source, R.id.swear_name, "field 'swearName'", TextView.class);
    target.headWearSwear = Utils.findRequiredViewAsType(source, R.id.head_wear_swear, "field 'headWearSwear'", TextView.class);
    target.relativeSwear = Utils.findRequiredViewAsType(source, R.id.relative_swear, "field 'relativeSwear'", RelativeLayout.class);
    target.takeOffWear = Utils.findRequiredViewAsType(source, R.id.take_off_wear, "field 'takeOffWear'", TextView.class);
    target.headWearTakeoff = Utils.findRequiredViewAsType(source, R.id.head_wear_takeoff, "field 'headWearTakeoff'", TextView.class);
    target.relativeTakeoff = Utils.findRequiredViewAsType(source, R.id.relative_takeoff, "field 'relativeTakeoff'", RelativeLayout.class);
    target.boughtNum = Utils.findRequiredViewAsType(source, R.id.bought_num, "field 'boughtNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field cleared before the views are released, so a
    // second unbind reaches the exception instead of clearing twice.
    HeadWearFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments any callback that reads these fields sees null, which is what the
    // fragment's early returns test for.
    target.titleBar = null;
    target.userAvatarHeadwear = null;
    target.headwearImg = null;
    target.relativeCardBg = null;
    target.headWearRecycler = null;
    target.todayCoin = null;
    target.headWearExchange = null;
    target.relativeBottomHeadWear = null;
    target.headWearRefresh = null;
    target.todayCoinInfo = null;
    target.relativeCoin = null;
    target.swearName = null;
    target.headWearSwear = null;
    target.relativeSwear = null;
    target.takeOffWear = null;
    target.headWearTakeoff = null;
    target.relativeTakeoff = null;
    target.boughtNum = null;
  }
}
