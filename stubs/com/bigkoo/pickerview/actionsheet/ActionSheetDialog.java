/*
 * Stand-in for the maker's PickerView actionsheet addition com.bigkoo.pickerview.actionsheet.ActionSheetDialog:
 * a bottom sheet with an optional title, a list of coloured items and a cancel button, set up by chained calls
 * after builder(). An item click closes the sheet and hands the item's 1-based position to its listener.
 */
package com.bigkoo.pickerview.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialog {
    private final Context context;
    private Dialog dialog;
    private TextView title;
    private LinearLayout items;
    private int pad;
    private final List<SheetItem> sheetItems = new ArrayList<>();
    private OnDialogCancelListener cancelListener;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#EEEEEE"));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.GRAY);
        title.setBackgroundColor(Color.WHITE);
        title.setPadding(pad, pad, pad, pad);
        title.setVisibility(View.GONE);
        root.addView(title);
        // The items sit in a plain LinearLayout with no scrolling or height limit, so a long list
        // can run past the screen in this stub, unlike the library's sheet, which puts them in a
        // ScrollView and caps its height once there are many items.
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        root.addView(items);
        TextView cancel = row("取消", Color.BLACK);
        ((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin = pad / 2;
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancelClick();
                }
            }
        });
        root.addView(cancel);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    private TextView row(String text, int color) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextSize(17);
        row.setTextColor(color);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        row.setPadding(pad, pad, pad, pad);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = 1;
        row.setLayoutParams(params);
        return row;
    }

    public ActionSheetDialog setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog setOnDialogCancelListener(OnDialogCancelListener listener) {
        cancelListener = listener;
        return this;
    }

    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItems.add(new SheetItem(name, color == null ? SheetItemColor.Blue : color, listener));
        return this;
    }

    /** Lays out the added items (again, from the start, if called more than once). */
    public void setSheetItems() {
        items.removeAllViews();
        for (int i = 0; i < sheetItems.size(); i++) {
            final SheetItem item = sheetItems.get(i);
            final int which = i + 1;
            TextView row = row(item.name, Color.parseColor(item.color.color));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (item.listener != null) {
                        item.listener.onClick(which);
                    }
                }
            });
            items.addView(row);
        }
    }

    public void showDialog() {
        dialog.show();
    }

    public void show() {
        setSheetItems();
        showDialog();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public interface OnDialogCancelListener {
        void onCancelClick();
    }

    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }
}
