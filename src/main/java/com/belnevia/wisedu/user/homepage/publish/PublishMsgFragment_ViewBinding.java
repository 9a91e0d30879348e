/*
 * Binds and later clears the five view fields of PublishMsgFragment, as ButterKnife does for
 * @BindView fields. The constructor looks up each view by id in the given root and assigns it.
 * unbind sets them to null again and can succeed only once per binding.
 */
package com.belnevia.wisedu.user.homepage.publish;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.widget.NestLinearLayout;

public class PublishMsgFragment_ViewBinding implements Unbinder {
    private PublishMsgFragment target;

    @UiThread
    public PublishMsgFragment_ViewBinding(PublishMsgFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the error
        // message names the field.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.publishContent = Utils.findRequiredViewAsType(source, R.id.publish_content, "field 'publishContent'", EditText.class);
        target.tvWordsCount = Utils.findRequiredViewAsType(source, R.id.tv_words_count, "field 'tvWordsCount'", TextView.class);
        target.textNestLinear = Utils.findRequiredViewAsType(source, R.id.text_nest_linear, "field 'textNestLinear'", NestLinearLayout.class);
        target.nestScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'nestScrollView'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishMsgFragment target = this.target;
        // target is cleared before the fields, so a second unbind call hits this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.publishContent = null;
        target.tvWordsCount = null;
        target.textNestLinear = null;
        target.nestScrollView = null;
    }
}
