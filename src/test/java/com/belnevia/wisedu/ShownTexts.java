package com.belnevia.wisedu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

/** What a person reads on a screen: the texts of the shown text views under a view, in layout order, each in brackets. */
public final class ShownTexts {

    private ShownTexts() {
    }

    public static String of(View view) {
        return laidOut(view, 0);
    }

    /**
     * The same, with each shown list first laid out as a screen 1080 px wide and up to maxHeight high lays it out (a
     * refresh layout leaves its list unmeasured here); 0 leaves the lists as they are.
     */
    public static String laidOut(View view, int maxHeight) {
        StringBuilder out = new StringBuilder();
        collect(view, out, maxHeight);
        return out.toString();
    }

    /** The text view under view that shows exactly this text (shown or not), or null. */
    public static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The shown view under view (view included) that a person finds by this word: a text view showing it, or an icon
     * whose description it is; null if none is shown.
     */
    public static View shown(View view, String word) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && word.contentEquals(((TextView) view).getText())
                || view.getContentDescription() != null && word.contentEquals(view.getContentDescription())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), word);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown text field under view whose hint is this word, or null. */
    public static EditText field(View view, String hint) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof EditText && ((EditText) view).getHint() != null && hint.contentEquals(((EditText) view).getHint())) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i), hint);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collect(View view, StringBuilder out, int maxHeight) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (maxHeight > 0 && view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, 1080, view.getMeasuredHeight());
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out, maxHeight);
            }
        }
    }

    /** The shown icon under view made from this drawable, or null. */
    public static View icon(View view, int drawable) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == drawable) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = icon(((ViewGroup) view).getChildAt(i), drawable);
            if (found != null) return found;
        }
        return null;
    }

    /** The dialog of this type on screen, the last one shown (a loading dialog may have opened after it), or null. */
    public static Dialog dialog(Class<? extends Dialog> type) {
        Dialog shown = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) shown = dialog;
        }
        return shown;
    }
}
