/*
 * Looks up the search fragment's title bar, search box, close icon, three category labels, their
 * three containers, three result lists and the refresh layout from the inflated view and stores
 * each in the fragment's fields. The constructor must run with the fragment's root view before any
 * of those fields is read, and unbind then clears them all.
 */
package com.belnevia.wisedu.plus.ui.contact.search;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.widget.TitleBar;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here marks the bindings as already cleared.
   */
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing from the layout or the
    // view has another type, so the layout must contain every id below.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.llSearchOption = Utils.findRequiredViewAsType(source, R.id.ll_search_option, "field 'llSearchOption'", LinearLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvSearchStudent = Utils.findRequiredViewAsType(source, R.id.tv_search_student, "field 'tvSearchStudent'", TextView.class);
    target.tvSearchTeacher = Utils.findRequiredViewAsType(source, R.id.tv_search_teacher, "field 'tvSearchTeacher'", TextView.class);
    target.tvSearchMedia = Utils.findRequiredViewAsType(source, R.id.tv_search_media, "field 'tvSearchMedia'", TextView.class);
    target.rlSearchStudent = Utils.findRequiredViewAsType(source, R.id.rl_search_student, "field 'rlSearchStudent'", RelativeLayout.class);
    target.rlSearchTeacher = Utils.findRequiredViewAsType(source, R.id.rl_search_teacher, "field 'rlSearchTeacher'", RelativeLayout.class);
    target.rlSearchMedia = Utils.findRequiredViewAsType(source, R.id.rl_search_media, "field 'rlSearchMedia'", RelativeLayout.class);
    target.rvStudent = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rvStudent'", RecyclerView.class);
    target.rvTeacher = Utils.findRequiredViewAsType(source, R.id.rv_teacher, "field 'rvTeacher'", RecyclerView.class);
    target.rvMedia = Utils.findRequiredViewAsType(source, R.id.rv_media, "field 'rvMedia'", RecyclerView.class);
    // The pull-to-refresh container is bound last, like the other views, and is required as well.
    target.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field nulled before the fields are cleared, so a
    // second unbind hits the exception instead of running again.
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field means the fragment keeps no reference to the views of a destroyed
    // layout.
    target.titleBar = null;
    target.etSearch = null;
    target.llSearchOption = null;
    target.ivClose = null;
    target.tvSearchStudent = null;
    target.tvSearchTeacher = null;
    target.tvSearchMedia = null;
    target.rlSearchStudent = null;
    target.rlSearchTeacher = null;
    target.rlSearchMedia = null;
    target.rvStudent = null;
    target.rvTeacher = null;
    target.rvMedia = null;
    target.twinkRefresh = null;
  }
}
