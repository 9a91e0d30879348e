/*
 * Shows a popup menu of quick-menu entries passed in the launching intent, and sends a tapped
 * entry to its URL. onCreate reads the parcelable list stored under DISPLAY_INFO and hands it to
 * configMenuItem. configMenuItem fills menuLinear with one inflated row per entry, and each row's
 * click goes through the static handleItemClick, which records a tracking event and then jumps.
 * Tapping the shadow view closes the popup, and every close goes through the overridden finish, so
 * the fade animation also plays on exit.
 */
package com.belnevia.wisedu.campus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.base.track.shence.QuickMenuEventProperty;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.wisedu.campus.mvp.model.bean.HomeDisplayItemInfo;
import com.belnevia.wisedu.plus.GlideApp;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.user.activity.BasePermissionActivity;

import java.util.ArrayList;
import java.util.List;

public class MenuPopActivity extends BasePermissionActivity implements View.OnClickListener {

    public static final String DISPLAY_INFO = "HomeDisplayItemInfo";
    /**
     * Row container that configMenuItem rebuilds. It is assigned in onCreate, so configMenuItem
     * must not run before that.
     */
    private LinearLayout menuLinear;

    /**
     * Being static, it can be called with any Activity, but only a MenuPopActivity caller is
     * finished, and only for URLs that are not scan URLs. displayUrl must not be null, because it
     * is lowercased before anything else.
     */
    public static void handleItemClick(Activity activity, String itemName, String displayUrl) {
        ShenCeHelper.track(ShenCeEvent.CLICK_SELECT_QUICK_MENU.getActionName(),
                new QuickMenuEventProperty(itemName).toJsonObject());
        // The scan page keeps the menu open
        boolean callFinish;
        if (displayUrl.toLowerCase().startsWith("mamp://scan")) {
            callFinish = false;
            JumpUtils.jumpByUrl(activity, displayUrl.toLowerCase());
        } else {
            callFinish = true;
            JumpUtils.jumpByUrl(activity, displayUrl, itemName);
        }
        if (activity instanceof MenuPopActivity && callFinish) {
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.scan_fade_in, R.anim.scan_fade_out);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_home_scan);
        menuLinear = (LinearLayout) findViewById(R.id.menuLinear);
        findViewById(R.id.shadow).setOnClickListener(this);
        // A missing extra yields null, which configMenuItem ignores, so the menu stays empty.
        ArrayList<HomeDisplayItemInfo> info = getIntent().getParcelableArrayListExtra(DISPLAY_INFO);
        configMenuItem(info);
    }

    /**
     * A null list leaves the existing rows untouched, while an empty list only clears them.
     */
    public void configMenuItem(List<HomeDisplayItemInfo> displayItemInfoList) {
        if (displayItemInfoList != null) {
            menuLinear.removeAllViews();
            for (int i = 0; i < displayItemInfoList.size(); i++) {
                final HomeDisplayItemInfo homeDisplayItem = displayItemInfoList.get(i);
                View menuItem = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.menu_home_scan_item, null);
                ImageView menuItemIcon = (ImageView) menuItem.findViewById(R.id.menuItemIcon);
                TextView menuItemTv = (TextView) menuItem.findViewById(R.id.menuItemTv);
                View menuItemSplit = menuItem.findViewById(R.id.menuItemSplit);
                // Only the last row drops its divider: with three entries, rows 0 and 1 keep it
                // and row 2 hides it.
                if (i == displayItemInfoList.size() - 1) {
                    menuItemSplit.setVisibility(View.GONE);
                }
                GlideApp.with(this).load(homeDisplayItem.icon).into(menuItemIcon);
                menuItemTv.setText(homeDisplayItem.name);
                menuItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each row captures its own entry as a final local, so each click passes
                        // that entry's name and URL.
                        handleItemClick(MenuPopActivity.this, homeDisplayItem.name,
                                homeDisplayItem.openUrl);
                    }
                });
                menuLinear.addView(menuItem);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shadow:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the fade transition applies when the popup closes, whether
        // that close comes from the shadow or from an item click.
        overridePendingTransition(R.anim.scan_fade_in, R.anim.scan_fade_out);
    }
}
