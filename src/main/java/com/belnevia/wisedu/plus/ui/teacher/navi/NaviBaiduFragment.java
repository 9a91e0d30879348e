/*
 * Shows a single location on a Baidu map and lets the user hand it off to an installed map app.
 * newInstance stores latitude, longitude and address name as string arguments; onViewCreated then
 * sets up the map, wires the title bar's right action, and reads those arguments to title the
 * screen and drop a zoomed marker. The right action builds a geo URI from the same arguments,
 * lists the activities that can view it in a sheet dialog, and launches the chosen one by package.
 * The MapView is driven from onResume, onPause and onDestroy so it follows the fragment lifecycle.
 */
package com.belnevia.wisedu.plus.ui.teacher.navi;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.module.basis.ui.view.widget.IosStyleSheetDialog;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.utils.CommonUtils;
import com.belnevia.wisedu.plus.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：百度地图导航
 */
public class NaviBaiduFragment extends MvpFragment {
    /**
     * Argument keys shared by newInstance and every getArguments read in this class; renaming one
     * without the others leaves that value unread.
     */
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String ADDRESS_NAME = "address_name";

    /**
     * Coordinates are stored as plain strings and only parsed in initData, so a non-numeric value
     * is accepted here and reported later as a coordinate error.
     */
    public static NaviBaiduFragment newInstance(String latitude, String longitude, String addressName) {
        NaviBaiduFragment fragment = new NaviBaiduFragment();
        Bundle bundle = new Bundle();
        bundle.putString(LATITUDE, latitude);
        bundle.putString(LONGITUDE, longitude);
        bundle.putString(ADDRESS_NAME, addressName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.map_view)
    MapView mapView;

    /**
     * Assigned from mapView in initViews; addOverlay depends on that having run first.
     */
    BaiduMap baiduMap;

    /**
     * Built on the first right-action click that finds map apps and reused afterwards, so the app
     * list and the URI captured at that click serve every later click.
     */
    IosStyleSheetDialog mSheetDialog;
    /**
     * Kept in the same order as the dialog's menu items: menu entry i was built from entry i here,
     * which is how a click is mapped back to a package.
     */
    List<ResolveInfo> mResolveInfoList;

    @Override
    public void inject() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_navi_baidu;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before initData, because addOverlay, reached from initData, uses the
        // baiduMap that initViews assigns.
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
    }

    private void addOverlay(LatLng latLng) {
        // Centres the map on the point at zoom level 18 with an animated move.
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, 18);
        baiduMap.animateMapStatus(statusUpdate);
        BitmapDescriptor marker = BitmapDescriptorFactory.fromResource(R.drawable.icon_location_blue);
        // Falls back to an empty marker title when there are no arguments, although initData only
        // reaches this method after confirming arguments exist.
        String addressName = "";
        if (getArguments() != null) {
            addressName = getArguments().getString(ADDRESS_NAME);
        }
        OverlayOptions option = new MarkerOptions().
                position(latLng).title(addressName).icon(marker);
        baiduMap.addOverlay(option);
    }

    private void initListeners() {
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                // Without arguments there are no coordinates, so the click does nothing.
                if (getArguments() == null) {
                    return;
                }
                final String latitude = getArguments().getString(LATITUDE);
                final String longitude = getArguments().getString(LONGITUDE);
                final String mAddressName = getArguments().getString(ADDRESS_NAME);

                // Both coordinates must be non-empty; unlike initData they are not parsed as
                // numbers here, so the text goes into the URI as given.
                if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                    alertWarn("地址坐标不全！");
                    return;
                }
                // The latitude and longitude are only checked for being present; the geo URI
                // carries them as coordinates and query, with the encoded address name as label.
                final Uri mUri = Uri.parse(String.format("geo:%s,%s?q=%s,%s%s", latitude, longitude, latitude, longitude,
                        TextUtils.isEmpty(mAddressName) ? "" : "(" + Uri.encode(mAddressName) + ")"));
                //获取所有的APP
                Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
                if (mSheetDialog == null) {
                    // Asks which activities can handle ACTION_VIEW for the geo URI; if none is
                    // found the method returns before creating the dialog, so the next click
                    // queries again.
                    mResolveInfoList = CommonUtils.getIntentAvailable(getNotNullActivity(), intent);
                    if (mResolveInfoList.size() == 0) {
                        toast("您还没有安装任何地图软件");
                        return;
                    }

                    // Sized to the number of resolved activities; labels are added in the same
                    // order as mResolveInfoList.
                    List<String> mMenuItems = new ArrayList<>(mResolveInfoList.size());

                    for (ResolveInfo resolveInfo : mResolveInfoList) {
                        // packageName serves both as the lookup key for the menu label and, on
                        // click, as the target package.
                        String appName = CommonUtils.getAppNameByPackageName(getNotNullActivity(), resolveInfo.activityInfo.packageName);
                        mMenuItems.add(appName);
                    }
                    mSheetDialog = new IosStyleSheetDialog(mMenuItems, "导航", new IosStyleSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            //与排除取消项后的itemList大小保持一直
                            which = which - 1;
                            // Example: with two apps, which 1 opens entry 0 and which 2 opens
                            // entry 1, while 3 or more is ignored.
                            if (which >= mResolveInfoList.size()) {
                                return;
                            }
                            // A fresh intent for the same URI, limited by setPackage to the chosen
                            // app's package.
                            Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
                            intent.setPackage(mResolveInfoList.get(which).activityInfo.packageName);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            startActivity(intent);
                        }
                    });
                    mSheetDialog.show();

                } else {
                    // Later clicks show the cached dialog without querying installed apps again.
                    mSheetDialog.show();
                }
            }
        });
    }

    private void initData() {
        if (getArguments() == null) {
            return;
        }
        final String latitude = getArguments().getString(LATITUDE);
        final String longitude = getArguments().getString(LONGITUDE);
        final String addressName = getArguments().getString(ADDRESS_NAME);

        // The title is set before the coordinate checks, so the address name shows even when the
        // coordinates are missing or invalid.
        if (!TextUtils.isEmpty(addressName)) {
            titleBar.setTitleName(addressName);
        }

        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            alertWarn("地址坐标不全！");
            return;
        }

        // A value such as "abc" makes parseDouble throw NumberFormatException, which becomes a
        // warning instead of a crash; null cannot reach here because isEmpty above already
        // returned.
        try {
            double mLatitude = Double.parseDouble(latitude);
            double mLongitude = Double.parseDouble(longitude);

            LatLng latLng = new LatLng(mLatitude, mLongitude);
            addOverlay(latLng);
        } catch (NumberFormatException e) {
            alertWarn("地址坐标错误！");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView gets each lifecycle call only after the fragment's own handling, keeping the
        // map's rendering in step with the fragment.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
