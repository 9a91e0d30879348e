/*
 * Shows a small popup above a long-pressed view offering to copy the given text, and optionally to
 * delete it, and ties the popup's lifetime to that view. Each show method inflates the popup
 * layout, places it over the anchor, wires the buttons, and then puts the caller's
 * MovementCanTranslateInterface into its open state according to type. It also installs a touch
 * listener on the anchor that dismisses the popup once the finger moves vertically. The dismiss
 * listener undoes that setup: it removes the touch listener, restores the interface state, and in
 * the coloured variant resets the anchor background.
 */
package com.belnevia.wisedu.user.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.spannable.MovementCanTranslateInterface;
import com.belnevia.wisedu.user.listener.OnPopDelCommentListener;
import com.own.aliyunplayer.gesture.popwindow.CustomPopWindow;

public class ShowCopyPopUtils {
    /**
     * Values for the type argument: COMMENT turns setMovementCanTranslate off while the popup is
     * open and back on at dismiss, DETAIL_REPLY calls accordTranslateTvBg at both open and
     * dismiss, and TEXT does neither.
     */
    public static final int TEXT = 0;
    public static final int COMMENT = 1;
    public static final int DETAIL_REPLY = 2;//详情中的回复列表

    /**
     * 淡白复制弹框
     */
    public static void showCopyPopWindow(final Context context, final View rootView, final int type,
            final MovementCanTranslateInterface movementCanTranslateInterface, final String content, OnPopDelCommentListener listener) {
        // Delegates with a fixed highlight colour for the anchor while the popup shows, and a
        // fully transparent colour (alpha 0) that the anchor gets on dismiss, so the anchor's
        // earlier background is not restored.
        showCopyPopWindowWithColor(context, rootView, type, movementCanTranslateInterface, content, Color
                .parseColor("#99cccccc"), Color.parseColor("#00000000"), listener);
    }

    /**
     * The anchor gets toastColor as its background while the popup is up and disToastColor
     * afterwards. A non-null delListener switches the layout from the single copy row to separate
     * copy and delete buttons. A null rootView returns before anything is inflated or changed.
     */
    public static void showCopyPopWindowWithColor(final Context context, final View rootView,
            final int type, final MovementCanTranslateInterface movementCanTranslateInterface, final String content,
            final int toastColor, final int disToastColor, final OnPopDelCommentListener delListener) {
        if (rootView == null) {
            return;
        }
        int[] points = new int[2];
        View v = LayoutInflater.from(context).inflate(R.layout.classmate_copy_popwindow_layout, null);
        final CustomPopWindow copyPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                                              .setView(v)
                                              .setAnimationStyle(R.style.classmate_pop_anim)
                                              .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                              .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                                                  @Override
                                                  public void onDismiss() {
                                                      // Dismissal can come from a button or from the swipe
                                                      // listener, so undoing the setup here covers every
                                                      // path that closes the popup.
                                                      rootView.setOnTouchListener(null);
                                                      if (type == COMMENT && movementCanTranslateInterface != null) {
                                                          movementCanTranslateInterface.setMovementCanTranslate(true);
                                                      }
                                                      if (type == DETAIL_REPLY && movementCanTranslateInterface != null) {
                                                          movementCanTranslateInterface.accordTranslateTvBg();
                                                      }
                                                      // Sets the anchor to disToastColor, not to whatever
                                                      // background it had before the popup was shown.
                                                      rootView.setBackgroundColor(disToastColor);
                                                  }
                                              })
                                              .create();
        // Fills points with the anchor's top-left screen position. The popup's x is the anchor's
        // horizontal centre minus 31dp, and its y is 47dp above the anchor's top. For example, an
        // anchor at (100, 500) px that is 400 px wide, on a 2x density screen, gives x = 100 + 200
        // - 62 = 238 and y = 500 - 94 = 406.
        rootView.getLocationOnScreen(points);
        copyPopWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, points[0] + rootView.getWidth() / 2 - UIUtils
                .dip2px(31), points[1] - UIUtils.dip2px(47));
        // Without a delete listener only the combined copy_ll row gets a click handler, and
        // copy_txt and del_txt get none.
        if (delListener == null) {
            LinearLayout copy_ll = (LinearLayout) v.findViewById(R.id.copy_ll);
            copy_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SystemServiceUtil.clipBoard(context, content);
                    copyPopWindow.dissmiss();
                }
            });
        } else {
            TextView copy_txt = (TextView) v.findViewById(R.id.copy_txt);
            TextView del_txt = (TextView) v.findViewById(R.id.del_txt);
            View copy_line = v.findViewById(R.id.copy_line);
            // Empty or null content leaves nothing to copy, so only delete is shown and the copy
            // text and its divider are hidden. With content, delete and the divider are made
            // visible, and copy_txt keeps the visibility set in the layout.
            if (TextUtils.isEmpty(content)) {
                del_txt.setVisibility(View.VISIBLE);
                copy_line.setVisibility(View.GONE);
                copy_txt.setVisibility(View.GONE);
            } else {
                del_txt.setVisibility(View.VISIBLE);
                copy_line.setVisibility(View.VISIBLE);
            }
            copy_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SystemServiceUtil.clipBoard(context, content);
                    copyPopWindow.dissmiss();
                }
            });
            del_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete callback runs before dismissal, so the dismiss listener's restore
                    // steps happen after the caller has handled the delete.
                    delListener.onDel();
                    copyPopWindow.dissmiss();
                }
            });
        }
        // Puts the interface into its open state only after the popup is shown and wired; the
        // dismiss listener reverses it.
        if (type == COMMENT && movementCanTranslateInterface != null) {
            movementCanTranslateInterface.setMovementCanTranslate(false);
        }
        if (type == DETAIL_REPLY && movementCanTranslateInterface != null) {
            movementCanTranslateInterface.accordTranslateTvBg();
        }
        // Records the raw Y of the first touch event after showing, and dismisses once a later
        // event lies more than 10 px away vertically, so dragging over the anchor closes the
        // popup. Returning false leaves each event to the anchor's own handling.
        MyOnTouchListener onTouchListener = new MyOnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (lastY == 0) {
                    lastY = event.getRawY();
                }
                if (Math.abs(lastY - event.getRawY()) > 10) {
                    copyPopWindow.dissmiss();
                }
                return false;
            }
        };
        // A lastY of 0 is what the listener reads as having no reference point yet.
        onTouchListener.setLastY(0f);
        rootView.setOnTouchListener(onTouchListener);
        // Highlights the anchor while the popup is shown; the dismiss listener replaces this with
        // disToastColor.
        rootView.setBackgroundColor(toastColor);
    }

    /**
     * Base touch listener whose public lastY field gives the anonymous subclasses state that
     * survives from one touch event to the next. The base onTouch consumes nothing.
     */
    public static class MyOnTouchListener implements View.OnTouchListener {
        public float lastY = 0f;

        public void setLastY(float lastY) {
            this.lastY = lastY;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    }

    /**
     * Uses the same popup, placement, swipe-to-dismiss and interface toggling as
     * showCopyPopWindowWithColor. It never changes the anchor background and wires only the
     * copy_ll row, so no delete option is offered.
     */
    public static void showCopyPopWindowWithNothing(final Context context, final View rootView, final int type,
            final MovementCanTranslateInterface movementCanTranslateInterface, final String content) {
        if (rootView == null) {
            return;
        }
        int[] points = new int[2];
        View v = LayoutInflater.from(context).inflate(R.layout.classmate_copy_popwindow_layout, null);
        final CustomPopWindow copyPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                                              .setView(v)
                                              .setAnimationStyle(R.style.classmate_pop_anim)
                                              .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                              .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                                                  @Override
                                                  public void onDismiss() {
                                                      rootView.setOnTouchListener(null);
                                                      if (type == COMMENT && movementCanTranslateInterface != null) {
                                                          movementCanTranslateInterface.setMovementCanTranslate(true);
                                                      }
                                                      if (type == DETAIL_REPLY && movementCanTranslateInterface != null) {
                                                          movementCanTranslateInterface.accordTranslateTvBg();
                                                      }
                                                  }
                                              })
                                              .create();
        rootView.getLocationOnScreen(points);
        copyPopWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, points[0] + rootView.getWidth() / 2 - UIUtils
                .dip2px(31), points[1] - UIUtils.dip2px(47));
        LinearLayout copy_ll = (LinearLayout) v.findViewById(R.id.copy_ll);
        copy_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemServiceUtil.clipBoard(context, content);
                copyPopWindow.dissmiss();
            }
        });
        if (type == COMMENT && movementCanTranslateInterface != null) {
            movementCanTranslateInterface.setMovementCanTranslate(false);
        }
        if (type == DETAIL_REPLY && movementCanTranslateInterface != null) {
            movementCanTranslateInterface.accordTranslateTvBg();
        }
        MyOnTouchListener onTouchListener = new MyOnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (lastY == 0) {
                    lastY = event.getRawY();
                }
                if (Math.abs(lastY - event.getRawY()) > 10) {
                    copyPopWindow.dissmiss();
                }
                return false;
            }
        };
        onTouchListener.setLastY(0f);
        rootView.setOnTouchListener(onTouchListener);
    }
}
