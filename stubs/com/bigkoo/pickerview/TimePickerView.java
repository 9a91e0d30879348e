/*
 * Stand-in for PickerView's com.bigkoo.pickerview.TimePickerView (2.x API): year and month wheels (and day, for
 * YEAR_MONTH_DAY) starting at the set time, or now; confirm hands the chosen date to the listener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    public enum Type {
        YEAR_MONTH_DAY, YEAR_MONTH
    }

    private final NumberPicker year;
    private final NumberPicker month;
    private NumberPicker day;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        super(context);
        year = addWheel();
        // Years run from 1900 to 2100 and there is no setRange to change that, unlike PickerView,
        // whose default range starts at 1990.
        year.setMinValue(1900);
        year.setMaxValue(2100);
        month = addWheel();
        month.setMinValue(1);
        month.setMaxValue(12);
        if (type == Type.YEAR_MONTH_DAY) {
            day = addWheel();
            day.setMinValue(1);
            NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    updateDays();
                }
            };
            year.setOnValueChangedListener(days);
            month.setOnValueChangedListener(days);
        }
        setTime(null);
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        year.setValue(calendar.get(Calendar.YEAR));
        month.setValue(calendar.get(Calendar.MONTH) + 1);
        if (day != null) {
            updateDays();
            day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setCyclic(boolean cyclic) {
        year.setWrapSelectorWheel(cyclic);
        month.setWrapSelectorWheel(cyclic);
        if (day != null) {
            day.setWrapSelectorWheel(cyclic);
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year.getValue(), month.getValue() - 1, day == null ? 1 : day.getValue());
            listener.onTimeSelect(calendar.getTime());
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
