/*
 * Stand-in for PickerView's com.bigkoo.pickerview.OptionsPickerView (2.x API): up to three wheels of options;
 * with linkage the second (third) wheel lists the options under the first (second) wheel's choice. An option
 * shows its getPickerViewText() when it has one, else toString().
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker[] pickers = new NumberPicker[3];
    private ArrayList<T> options1;
    private ArrayList<ArrayList<T>> options2;
    private ArrayList<ArrayList<ArrayList<T>>> options3;
    private boolean linkage;
    private final int[] selected = new int[3];
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        super(context);
        for (int i = 0; i < 3; i++) {
            pickers[i] = addWheel();
            final int wheel = i;
            pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selected[wheel] = newVal;
                    for (int next = wheel + 1; next < 3; next++) {
                        selected[next] = 0;
                    }
                    refresh();
                }
            });
        }
    }

    public void setPicker(ArrayList<T> options1) {
        setPicker(options1, null, null, false);
    }

    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2, boolean linkage) {
        setPicker(options1, options2, null, linkage);
    }

    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2,
                          ArrayList<ArrayList<ArrayList<T>>> options3, boolean linkage) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        this.linkage = linkage;
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        // A NumberPicker wraps only when a wheel holds more values than it shows at once, so
        // unlike PickerView's cyclic wheels, short lists do not loop here.
        pickers[0].setWrapSelectorWheel(cyclic1);
        pickers[1].setWrapSelectorWheel(cyclic2);
        pickers[2].setWrapSelectorWheel(cyclic3);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
        refresh();
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        refresh();
        super.show();
    }

    private void refresh() {
        int i1 = fill(0, options1);
        List<T> second = null;
        if (options2 != null && !options2.isEmpty()) {
            second = options2.get(linkage ? Math.min(i1, options2.size() - 1) : 0);
        }
        int i2 = fill(1, second);
        List<T> third = null;
        if (options3 != null && !options3.isEmpty()) {
            ArrayList<ArrayList<T>> under = options3.get(linkage ? Math.min(i1, options3.size() - 1) : 0);
            if (!under.isEmpty()) {
                third = under.get(linkage ? Math.min(i2, under.size() - 1) : 0);
            }
        }
        fill(2, third);
    }

    private int fill(int wheel, List<T> items) {
        NumberPicker picker = pickers[wheel];
        if (items == null || items.isEmpty()) {
            picker.setVisibility(View.GONE);
            selected[wheel] = 0;
            return 0;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = text(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        selected[wheel] = Math.max(0, Math.min(selected[wheel], texts.length - 1));
        picker.setValue(selected[wheel]);
        picker.setVisibility(View.VISIBLE);
        return selected[wheel];
    }

    private static String text(Object item) {
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(method.invoke(item));
        } catch (ReflectiveOperationException e) {
            return String.valueOf(item);
        }
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onOptionsSelect(selected[0], selected[1], selected[2]);
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
