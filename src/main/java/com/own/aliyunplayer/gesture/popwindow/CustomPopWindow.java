/*
 * Wraps an Android PopupWindow whose options are gathered by the nested builder and applied in
 * create(). Each show method first dims the host activity's window when dimming is on. The dismiss
 * handler puts the alpha back to 1 and then calls the builder's dismiss listener and the one given
 * later through setOnDismissListener.
 */
package com.own.aliyunplayer.gesture.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow 的封装, set up through {@link PopupWindowBuilder}. With the background darkened, the
 * activity's window is dimmed while the popup shows.
 */
public class CustomPopWindow {
    private final Context context;
    private final PopupWindow popupWindow;
    private boolean backgroundDark;
    /**
     * Used as the window alpha while showing; create() overwrites it with the builder's value.
     */
    private float bgDarkAlpha = 0.7f;
    /**
     * Comes from the builder and is called before popWindowDismiss on dismiss.
     */
    private PopupWindow.OnDismissListener onDismissListener;
    private PopWindowDismiss popWindowDismiss;

    public interface PopWindowDismiss {
        void onDismiss();
    }

    private CustomPopWindow(Context context, View view, int width, int height) {
        this.context = context;
        popupWindow = new PopupWindow(view, width, height);
        // A fully transparent background drawable, so the content view draws with no visible
        // frame.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity first; this does nothing unless dimming is on and the
                // context is an Activity.
                setWindowAlpha(1f);
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
                if (popWindowDismiss != null) {
                    popWindowDismiss.onDismiss();
                }
            }
        });
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        // Dims before showing, so the window is dark by the time the popup appears.
        darken();
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor) {
        darken();
        popupWindow.showAsDropDown(anchor);
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        darken();
        popupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    public void setOnDismissListener(PopWindowDismiss listener) {
        popWindowDismiss = listener;
    }

    private void darken() {
        if (backgroundDark) {
            setWindowAlpha(bgDarkAlpha);
        }
    }

    private void setWindowAlpha(float alpha) {
        // With a non-Activity context there is no window to change, so both dimming and restoring
        // are skipped.
        if (backgroundDark && context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = alpha;
            window.setAttributes(params);
        }
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View view;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean focusable = true;
        private boolean outsideTouchable = true;
        /**
         * -1 means no animation style was chosen, and create() then leaves the PopupWindow's own
         * default.
         */
        private int animationStyle = -1;
        private boolean backgroundDark;
        private float bgDarkAlpha = 0.7f;
        private PopupWindow.OnDismissListener onDismissListener;
        /**
         * When set, create() installs it as the popup's touch interceptor.
         */
        private View.OnTouchListener touchIntercepter;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            this.backgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            this.bgDarkAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public PopupWindowBuilder setTouchIntercepter(View.OnTouchListener listener) {
            this.touchIntercepter = listener;
            return this;
        }

        public CustomPopWindow create() {
            // The popup is built with the builder's view and size; the other options are applied
            // to it afterward.
            CustomPopWindow window = new CustomPopWindow(context, view, width, height);
            PopupWindow popup = window.popupWindow;
            popup.setFocusable(focusable);
            popup.setOutsideTouchable(outsideTouchable);
            if (animationStyle != -1) {
                popup.setAnimationStyle(animationStyle);
            }
            if (touchIntercepter != null) {
                popup.setTouchInterceptor(touchIntercepter);
            }
            // The wrapper's fields are set after construction; the dismiss handler reads them when
            // the popup is dismissed, not when it is created.
            window.backgroundDark = backgroundDark;
            window.bgDarkAlpha = bgDarkAlpha;
            window.onDismissListener = onDismissListener;
            return window;
        }
    }
}
