/*
 * Builds and shows a bottom sheet dialog on the foreground activity: an optional grey title row,
 * one blue row per item, and a separate cancel row. The constructor only stores the items, title
 * and listener. Each call to show() builds a new Dialog and view tree, so one instance can be
 * shown more than once. Tapping an item dismisses the dialog first and then calls the listener
 * with that item's 1-based position. Cancel only dismisses.
 */
package com.module.basis.ui.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.ui.UIUtils;

import java.util.List;

/**
 * 底部弹出的选项面板：标题、选项列表和取消按钮，显示在前台 Activity 上。
 * 选项点击回调的 which 从 1 开始。
 */
public class IosStyleSheetDialog {

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final List<String> mItems;
    private final String mTitle;
    private final OnSheetItemClickListener mListener;

    public IosStyleSheetDialog(List<String> items, String title, OnSheetItemClickListener listener) {
        mItems = items;
        mTitle = title;
        mListener = listener;
    }

    public void show() {
        Activity activity = BaseActivity.getForegroundActivity();
        // If there is no foreground activity, or it is finishing, nothing is shown and the
        // listener is never called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // The grey root background shows through the 1-pixel top margins between the white rows,
        // and this draws the separator lines.
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));
        if (mTitle != null) {
            TextView title = createRow(activity, mTitle, Color.GRAY);
            root.addView(title);
        }
        for (int i = 0; i < mItems.size(); i++) {
            // Positions are 1-based, so the first item reports 1; a listener that indexes mItems
            // must subtract one.
            final int which = i + 1;
            TextView item = createRow(activity, mItems.get(i), Color.parseColor("#037BFF"));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mListener != null) {
                        mListener.onClick(which);
                    }
                }
            });
            root.addView(item);
        }
        // createRow has already set LinearLayout params, so the cast on the next line holds. The
        // cancel row's 8 dp top margin replaces the 1-pixel separator and sets it apart from the
        // items.
        TextView cancel = createRow(activity, "取消", Color.parseColor("#037BFF"));
        ((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin = UIUtils.dip2px(8);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(cancel);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent background removes the default dialog frame. Together with bottom
            // gravity and full width, the rows reach the screen edges.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    /**
     * Every row is white, full width and 50 dp high, with 17sp centred text. Its top margin of 1
     * is in raw pixels, not dp.
     */
    private static TextView createRow(Activity activity, String text, int color) {
        TextView row = new TextView(activity);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(17);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(50));
        params.topMargin = 1;
        row.setLayoutParams(params);
        return row;
    }
}
