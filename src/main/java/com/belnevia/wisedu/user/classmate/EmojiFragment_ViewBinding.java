/*
 * Finds the fragment's pager and indicator views in the given root view and assigns them to its
 * fields, and unbind clears those fields again.
 */
package com.belnevia.wisedu.user.classmate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.user.widget.EmojiIndicatorView;

public class EmojiFragment_ViewBinding implements Unbinder {
  private EmojiFragment target;

  @UiThread
  public EmojiFragment_ViewBinding(EmojiFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, and the
    // string names the field in that error.
    target.emojiViewPage = Utils.findRequiredViewAsType(source, R.id.emoji_view_page, "field 'emojiViewPage'", ViewPager.class);
    target.emojiIndicator = Utils.findRequiredViewAsType(source, R.id.emoji_indicator, "field 'emojiIndicator'", EmojiIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojiFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emojiViewPage = null;
    target.emojiIndicator = null;
  }
}
