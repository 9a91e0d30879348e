/*
 * Binds the views of an ExpandHomeFragment's layout into that fragment's fields, and later clears
 * them. The constructor looks up each view by resource id in the given source view and assigns it
 * to the matching target field. unbind() then drops the target and nulls every one of those
 * fields. A binding instance serves one fragment for one bind/unbind cycle, so unbind must follow
 * construction exactly once.
 */
package com.belnevia.wisedu.plus.ui.expand.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.widget.TitleBar;

/**
 * Holds the only link from this binding to its fragment; the fields it writes are declared on
 * ExpandHomeFragment and must be reachable from this package.
 */
public class ExpandHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings were already
   * released, which unbind uses to reject a second call.
   */
  private ExpandHomeFragment target;

  @UiThread
  public ExpandHomeFragment_ViewBinding(ExpandHomeFragment target, View source) {
    // Kept so unbind can later null the fields of this same fragment instance.
    this.target = target;

    // Each lookup is required: if the id is absent from the source layout or the view is not of
    // the requested class, the helper throws, and the description string names the field in that
    // error. A layout that lacks any of these ids therefore fails here, not later on first use.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.relationSpectrum = Utils.findRequiredViewAsType(source, R.id.relation_spectrum, "field 'relationSpectrum'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userConstellation = Utils.findRequiredViewAsType(source, R.id.user_constellation, "field 'userConstellation'", TextView.class);
    target.charmValue = Utils.findRequiredViewAsType(source, R.id.charm_value, "field 'charmValue'", TextView.class);
    target.introduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'introduce'", TextView.class);
    target.joinQueue = Utils.findRequiredViewAsType(source, R.id.join_queue, "field 'joinQueue'", TextView.class);
    target.linearJoinQueue = Utils.findRequiredViewAsType(source, R.id.linear_join_queue, "field 'linearJoinQueue'", LinearLayout.class);
    target.imprintNum = Utils.findRequiredViewAsType(source, R.id.imprint_num, "field 'imprintNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.linearImprint = Utils.findRequiredViewAsType(source, R.id.linear_imprint, "field 'linearImprint'", LinearLayout.class);
    target.relativeBasicInfo = Utils.findRequiredViewAsType(source, R.id.relative_basic_info, "field 'relativeBasicInfo'", RelativeLayout.class);
    target.genderImg = Utils.findRequiredViewAsType(source, R.id.gender_img, "field 'genderImg'", ImageView.class);
    target.relativeGenderImg = Utils.findRequiredViewAsType(source, R.id.relative_gender_img, "field 'relativeGenderImg'", RelativeLayout.class);
    // Looked up without a class argument, so no type check is made and the field receives the view
    // as found.
    target.anchor = Utils.findRequiredView(source, R.id.anchor, "field 'anchor'");
    target.userBackimg = Utils.findRequiredViewAsType(source, R.id.user_backimg, "field 'userBackimg'", ImageView.class);
    // These fields hold the ViewStub placeholders themselves, not the layouts they may inflate
    // later.
    target.doubleStub = Utils.findRequiredViewAsType(source, R.id.double_stub, "field 'doubleStub'", ViewStub.class);
    target.slideStub = Utils.findRequiredViewAsType(source, R.id.slide_stub, "field 'slideStub'", ViewStub.class);
    target.expandLoveStub = Utils.findRequiredViewAsType(source, R.id.expand_love_stub, "field 'expandLoveStub'", ViewStub.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    // Like anchor, bound as a plain view with no type check.
    target.bottomBlankView = Utils.findRequiredView(source, R.id.bottom_blank_view, "field 'bottomBlankView'");
    target.expandCharmStub = Utils.findRequiredViewAsType(source, R.id.expand_charm_stub, "field 'expandCharmStub'", ViewStub.class);
    target.doubleClickView = Utils.findRequiredViewAsType(source, R.id.double_click_view, "field 'doubleClickView'", LinearLayout.class);
    target.linearPublish = Utils.findRequiredViewAsType(source, R.id.linear_publish, "field 'linearPublish'", LinearLayout.class);
    target.publishTxt = Utils.findRequiredViewAsType(source, R.id.publish_txt, "field 'publishTxt'", TextView.class);
    target.imprintBottom = Utils.findRequiredViewAsType(source, R.id.imprint_bottom, "field 'imprintBottom'", RelativeLayout.class);
    target.sameSchool = Utils.findRequiredViewAsType(source, R.id.same_school, "field 'sameSchool'", TextView.class);
    target.ovalJoinImg = Utils.findRequiredViewAsType(source, R.id.oval_join_img, "field 'ovalJoinImg'", ImageView.class);
    target.relativeOvalJoin = Utils.findRequiredViewAsType(source, R.id.relative_oval_join, "field 'relativeOvalJoin'", RelativeLayout.class);
    target.soulMatch = Utils.findRequiredViewAsType(source, R.id.soul_match, "field 'soulMatch'", TextView.class);
  }

  /**
   * Releases the fragment's view references; it must be called at most once per binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExpandHomeFragment target = this.target;
    // A second call finds target already null and throws, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding forgets the fragment before the fields are cleared, so it no longer holds a
    // reference to the fragment.
    this.target = null;

    // Nulling each field stops the fragment from keeping the old view hierarchy reachable after
    // its views go away; a field that is not cleared here would keep its view alive.
    target.titleBar = null;
    target.relationSpectrum = null;
    target.userName = null;
    target.userConstellation = null;
    target.charmValue = null;
    target.introduce = null;
    target.joinQueue = null;
    target.linearJoinQueue = null;
    target.imprintNum = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.scrollView = null;
    target.linearImprint = null;
    target.relativeBasicInfo = null;
    target.genderImg = null;
    target.relativeGenderImg = null;
    target.anchor = null;
    target.userBackimg = null;
    target.doubleStub = null;
    target.slideStub = null;
    target.expandLoveStub = null;
    target.rootView = null;
    target.bottomBlankView = null;
    target.expandCharmStub = null;
    target.doubleClickView = null;
    target.linearPublish = null;
    target.publishTxt = null;
    target.imprintBottom = null;
    target.sameSchool = null;
    target.ovalJoinImg = null;
    target.relativeOvalJoin = null;
    target.soulMatch = null;
  }
}
