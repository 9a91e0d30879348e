/*
 * Shows a dialog anchored at the bottom that offers three report filters: today, this week and the
 * total. Clicking a filter row forwards the choice to the OnItemClick listener, if one is set, and
 * then dismisses the dialog. Cancel dismisses without calling the listener. The constructor saves
 * select and runs init, which applies the layout, dim, gravity and entry animation through
 * BaseDialog and wires the click handlers.
 */
package com.ixsalio.zzxx.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalio.zzxx.R;

public class LearnReportFilterDialog extends BaseDialog implements View.OnClickListener {
    private TextView tvSumContent;
    private TextView tvCancel;
    private LinearLayout llToady;
    private LinearLayout llWeek;
    private LinearLayout llSum;
    private TextView tvThisWeek;
    private TextView tvToday;

    private String select ;



    public LearnReportFilterDialog(Context context,String select) {
        super(context);
        this.select = select;
        init(context, 0);
    }

    /**
     * contentView runs before initData because initData looks up its views in that layout.
     */
    private void init(Context context, int theme) {
        contentView(R.layout.dailog_learn_report_filter);
        dimAmount(0.5f);
        canceledOnTouchOutside(false);
        gravity(Gravity.BOTTOM);
        initData(context);
        // Clearing the decor view's padding lets the bottom-anchored content reach the window
        // edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        animType(AnimInType.BOTTOM);
    }

    @SuppressLint("NewApi")
    private void initData(Context context) {
        tvToday = findViewById(R.id.tv_today);
        tvThisWeek = findViewById(R.id.this_week);
        tvSumContent = findViewById(R.id.sum_count);
        tvCancel = findViewById(R.id.tv_cancel);
        llToady = findViewById(R.id.ll_today);
        llWeek = findViewById(R.id.ll_week);
        llSum = findViewById(R.id.ll_sum);
        llToady.setOnClickListener(this);
        llWeek.setOnClickListener(this);
        llSum.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each filter calls its listener method before dismiss, so the listener runs while the
        // dialog is still showing. With no listener set, a click only closes the dialog.
        if (v.getId() == R.id.ll_today) {
            if (onItemClick != null) {
                onItemClick.onToday();

            }
            dismiss();
        }else if (v.getId() == R.id.ll_week) {
            if (onItemClick != null) {
                onItemClick.onThisWeek();
            }
            dismiss();
        }else if (v.getId() == R.id.ll_sum) {
            if (onItemClick != null) {
                onItemClick.onSumCount();
            }
            dismiss();
        }else if (v.getId() == R.id.tv_cancel) {
            dismiss();
        }

    }


    /**
     * Receives the filter choice, with exactly one method called for each filter click.
     */
    public interface OnItemClick {
        void onToday();

        void onThisWeek();

        void onSumCount();
    }


    private OnItemClick onItemClick ;

    /**
     * onClick reads this field at click time, so the listener can be set any time before the user
     * taps.
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
