/*
 * A bottom sheet that lets the user pick one entry from a string list and reports the chosen
 * index, together with its mode code, to the activity that opened it. Mode 0 shows the strings in
 * a scrolling list, and any other mode shows four fixed text rows that send positions 0 to 3. The
 * constructor takes the opener as both the Activity and the DialogClick listener. onCreate builds
 * the views, fills the adapter and then moves the window to the bottom of the screen.
 */
package com.ixsalio.zzxx.collect.classData;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixsalio.zzxx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBottomDialog extends Dialog {
    /**
     * 0 selects list mode and any other value selects fixed rows; it is passed back with every
     * choice.
     */
    int code;
    private ListView listView;
    private LinearLayout llFixedRows;
    List<String> list;
    /**
     * Rebuilt from list in initData, with one single-key map per row.
     */
    List<Map<String, String>> map = new ArrayList<>();
    private TextView tv1, tv2, tv3, tv4;
    DialogClick click;
    private Activity context;


    public MyBottomDialog(@NonNull Context context, int themeResId,
                          int code, List<String> list) {
        super(context, themeResId);
        this.code = code;
        this.list = list;
        // The context must be an Activity that implements DialogClick; otherwise these casts throw
        // ClassCastException.
        this.context = (Activity) context;
        click = (DialogClick) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_class_data);

        initView();
        initData();

    }

    private void initView() {
        listView = findViewById(R.id.list_view);
        llFixedRows = findViewById(R.id.ll_aaa);
        tv1 = findViewById(R.id.tv_1);
        tv2 = findViewById(R.id.tv_2);
        tv3 = findViewById(R.id.tv_3);
        tv4 = findViewById(R.id.tv_4);

        // list条目点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is sent unchanged, so it matches the index in the caller's
                // list.
                MyBottomDialog.this.onItemClick(position);
            }
        });

        //今日
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fixed rows send positions 0 to 3, matching the order of the caller's
                // four-entry day list.
                onItemClick(0);
            }
        });

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(1);
            }
        });

        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(2);
            }
        });

        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(3);
            }
        });

    }


    private void initData() {
        // The list adapter is still filled in fixed-row mode, but the list stays hidden.
        if (code == 0) {
            listView.setVisibility(View.VISIBLE);
            llFixedRows.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            llFixedRows.setVisibility(View.VISIBLE);
        }


        map.clear();
        for (String s : list) {
            Map<String, String> ssMap = new HashMap<>();
            ssMap.put("tv", s);
            map.add(ssMap);
        }

        // Each map's "tv" value is bound to the text view R.id.tv in every row.
        SimpleAdapter simpleAdapter = new SimpleAdapter(getContext(),
                map,
                R.layout.data_dialog_item,
                new String[]{"tv"},
                new int[]{R.id.tv});
        listView.setAdapter(simpleAdapter);
        // Runs after setContentView, so the dialog window and its attributes exist.
        setViewLocation();
    }



    private void setViewLocation() {
        DisplayMetrics metrics = new DisplayMetrics();//获取窗口的高度
        // Screen height is read from the owning Activity's display.
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //获取屏幕的高度
        int screenHeight = metrics.heightPixels;
        // 获取window的LayoutParams
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 将dialog放到屏幕底部，宽度铺满
        lp.x = 0;
        // A y offset as large as the screen height pushes the window to its lowest position.
        lp.y = screenHeight;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Applies the edited layout parameters to the dialog window.
        onWindowAttributesChanged(lp);
    }

    private void onItemClick(int position) {
        // Adds this dialog's mode code, so one listener can tell the pickers apart.
        click.onclick(position, code);
    }

    /**
     * Implemented by the opener; onclick receives the chosen position and the mode code.
     */
    public interface DialogClick {
        void onclick(int position, int code);
    }
}
