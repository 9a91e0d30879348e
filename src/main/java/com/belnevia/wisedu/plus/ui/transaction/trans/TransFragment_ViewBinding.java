package com.belnevia.wisedu.plus.ui.transaction.trans;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.wisedu.R;

public class TransFragment_ViewBinding implements Unbinder {
  private TransFragment target;

  private View view2131297737;

  private View view2131297736;

  private View view2131296511;

  @UiThread
  public TransFragment_ViewBinding(final TransFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the layout lacks the id, so a missing view fails at bind time
    // rather than later.
    target.llGuest = Utils.findRequiredViewAsType(source, R.id.ll_guest, "field 'llGuest'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_flow_trace, "field 'llFlowTrace' and method 'jumpMyTrace'");
    target.llFlowTrace = Utils.castView(view, R.id.ll_flow_trace, "field 'llFlowTrace'", LinearLayout.class);
    // Kept so unbind can detach the click listener from the same view.
    view2131297737 = view;
    // A debouncing listener drops repeated taps in quick succession, so the trace page is not
    // opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpMyTrace();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_flow_done, "field 'llFlowDone' and method 'jumpMyDone'");
    target.llFlowDone = Utils.castView(view, R.id.ll_flow_done, "field 'llFlowDone'", LinearLayout.class);
    view2131297736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpMyDone();
      }
    });
    target.tvTodoTask = Utils.findRequiredViewAsType(source, R.id.tv_todo_task, "field 'tvTodoTask'", TextView.class);
    target.tvMakeTrans = Utils.findRequiredViewAsType(source, R.id.tv_make_trans, "field 'tvMakeTrans'", TextView.class);
    target.rvTodoTask = Utils.findRequiredViewAsType(source, R.id.rv_todo_task, "field 'rvTodoTask'", RecyclerView.class);
    target.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
    // The login button is bound only for its click; it has no field on the fragment.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    view2131296511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransFragment target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the fragment from holding views after they are destroyed.
    target.llGuest = null;
    target.llContent = null;
    target.llFlowTrace = null;
    target.llFlowDone = null;
    target.tvTodoTask = null;
    target.tvMakeTrans = null;
    target.rvTodoTask = null;
    target.twinkRefresh = null;

    // Removing listeners drops the views' references to the fragment.
    view2131297737.setOnClickListener(null);
    view2131297737 = null;
    view2131297736.setOnClickListener(null);
    view2131297736 = null;
    view2131296511.setOnClickListener(null);
    view2131296511 = null;
  }
}
