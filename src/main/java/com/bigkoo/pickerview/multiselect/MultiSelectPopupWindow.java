/*
 * Full-screen popup that dims the screen and holds a ListView of MultiEntity rows driven by
 * MultiSelectAdapter. The submit button runs the caller's listener, while cancel and taps on
 * pop_layout just dismiss. The caller then reads the chosen positions with getMultiSelect.
 */
package com.bigkoo.pickerview.multiselect;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belnevia.widget.R;

import java.util.List;

public class MultiSelectPopupWindow extends PopupWindow {
    private View btnSubmit, btnCancel;
    private View mMenuView;
    private View pop_layout;
    private ListView multiListView;
    private Context context;
    private MultiSelectAdapter multiSelectAdapter;

    public MultiSelectPopupWindow(Activity context, List<MultiEntity> mList, View.OnClickListener itemsOnClick) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.view_multi_select, null);
        multiListView = (ListView) mMenuView.findViewById(R.id.multiListView);
        pop_layout = mMenuView.findViewById(R.id.pop_layout);

        btnSubmit = mMenuView.findViewById(R.id.btnSubmit);
        btnCancel = mMenuView.findViewById(R.id.btnCancel);
        //确定按钮
        btnSubmit.setOnClickListener(itemsOnClick);
        //销毁弹出框
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        // The adapter gets the caller's own list, so row taps change the selected flags on those
        // same entities.
        multiSelectAdapter = new MultiSelectAdapter(context, mList);
        multiListView.setAdapter(multiSelectAdapter);

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup takes key input, so the back key can close it.
        this.setFocusable(true);
        // ARGB colour with alpha 0xb0 over black, a translucent dark backdrop behind the content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);

        pop_layout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void show(View view) {
        // Pins the popup to the bottom centre with no offset; the view is used to find the window
        // to attach to.
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public String getMultiSelect() {
        if (multiSelectAdapter != null) {
            // List.toString gives a bracketed form such as "[0, 2]", or "[]" when nothing is
            // selected.
            return multiSelectAdapter.selectList.toString();
        }
        return "";
    }

}
