/*
 * Shows a company's address on a Baidu map and lets the user hand that address to an installed map
 * app. onCreate reads the CompanyDetail extra and geocodes its city and full address
 * asynchronously. When that succeeds, the geocoder callback stores the point in mLatLng and zooms
 * the map to it. The title bar's right action builds a geo: query intent, asks CommonUtils which
 * activities can handle it, and shows a sheet of their app names; picking one reopens the intent
 * limited to that package. The activity's lifecycle callbacks are forwarded to the MapView so it
 * resumes, pauses and is released with the activity.
 */
package com.belnevia.wisedu.plus.ui.job.map;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.module.basis.ui.view.widget.IosStyleSheetDialog;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.config.WiseduConstants;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.plus.model.CompanyDetail;
import com.belnevia.wisedu.plus.utils.CommonUtils;
import com.belnevia.wisedu.plus.utils.LogUtils;
import com.belnevia.wisedu.plus.widget.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocationMapActivity extends MvpActivity {
	/**
	 * Intent extra key for the parcelable CompanyDetail whose address is shown; onCreate reads its
	 * city and full address directly.
	 */
	public final static String COMPANY = "company";

	CompanyDetail companyDetail;
	@BindView(R.id.title_bar) TitleBar titleBar;
	@BindView(R.id.map_view) MapView mapView;
	BaiduMap baiduMap;
	GeoCoder geoCoder;
	/**
	 * Geocoded position of the company; it stays null until onGetGeoCodeResult succeeds, and both
	 * navi helpers read it.
	 */
	LatLng mLatLng;
	List<ResolveInfo> mResolveInfoList;

	/**
	 * Built on the first title-bar tap that finds map apps and reused on every later tap, so the
	 * listed apps are those found at that first tap.
	 */
	IosStyleSheetDialog mSheetDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_map);
		ButterKnife.bind(this);
		mapView.showZoomControls(false);
		mapView.showScaleControl(false);
		baiduMap = mapView.getMap();
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

		companyDetail = getIntent().getParcelableExtra(COMPANY);
		geoCoder = GeoCoder.newInstance();
		//地理编码监听
		geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			//地理编码结果
			@Override
			public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
				// Only a non-null result with NO_ERROR moves the map; any failure leaves the map
				// where it was and mLatLng unchanged.
				if (geoCodeResult != null
						&& geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
					LogUtils.d("GeoCodeResult", geoCodeResult.getAddress() + "--" + geoCodeResult
							.getLocation()
							.toString());
					mLatLng = geoCodeResult.getLocation();
					baiduMap.animateMapStatus(
							MapStatusUpdateFactory.newLatLngZoom(mLatLng, 18));
				}
			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
				if (reverseGeoCodeResult != null
						&& reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
					//not found...
				}

			}
		});
		//判断是否可以进行地理编码
		if (!TextUtils.isEmpty(companyDetail.getCity()) && !TextUtils.isEmpty(companyDetail.getFullAddress())) {
			// Geocoding is requested only when both city and full address are non-empty; otherwise
			// the map keeps its default position.
			geoCoder.geocode(new GeoCodeOption()
					.city(companyDetail.getCity())
					.address(companyDetail.getFullAddress()));
		}
		titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
			@Override
			public void onClick(View view) {
				// The geo:0,0?q= form asks the handling app to search for the URL-encoded address
				// text instead of using coordinates, so it does not depend on the geocode result.
				Uri mUri = Uri.parse("geo:0,0?q=" + Uri.encode(companyDetail.getFullAddress()));
				Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
				//是否有应用可以进行位置查找，即是否存在地图应用

				if (mSheetDialog == null) {
					// Lists the activities that resolve this ACTION_VIEW geo intent; when the list
					// is empty a toast is shown and mSheetDialog stays null, so the next tap
					// queries again.
					mResolveInfoList = CommonUtils.getIntentAvailable(LocationMapActivity.this,
							intent);
					if (mResolveInfoList.size() == 0) {
						toast("您还没有安装任何地图软件");
					} else {
						//有地图软件，弹出地图选择面板
						List<String> mMenuItems = new ArrayList<>(mResolveInfoList.size());
						for (ResolveInfo resolveInfo : mResolveInfoList) {
							String appName = CommonUtils.getAppNameByPackageName(
									LocationMapActivity.this,
									resolveInfo.activityInfo.packageName);

							mMenuItems.add(appName);
						}

						mSheetDialog = new IosStyleSheetDialog(mMenuItems, "导航",
								new IosStyleSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										// Sheet positions are shifted down by one before indexing,
										// so which = 1 picks mResolveInfoList.get(0); an index at
										// or past the list size starts nothing.
										int index = which - 1;
										if (index < mResolveInfoList.size()) {
											Intent intent = new Intent(
													Intent.ACTION_VIEW, mUri);
											// Limiting the intent to the chosen package sends the
											// geo URI straight to that app rather than through the
											// system chooser.
											intent.setPackage(mResolveInfoList
													.get(index)
													.activityInfo.packageName);
											intent.addCategory(Intent.CATEGORY_DEFAULT);
											startActivity(intent);
										}
									}
								});
						mSheetDialog.show();
					}
				} else {
					mSheetDialog.show();
				}

			}
		});
	}

	/**
	 * 百度地图导航
	 */
	private void baiduNavi() {
		// Both navi helpers read mLatLng's latitude and longitude, so they need a successful
		// geocode first.
		if (isAvailable("com.baidu.BaiduMap")) {
			StringBuffer sb = new StringBuffer();
			sb.append("baidumap://map/navi?location=")
					.append(mLatLng.latitude)
					.append(",")
					.append(mLatLng.longitude)
					.append("&type=TIME");
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setPackage("com.baidu.BaiduMap");
			startActivity(intent);
		} else {
			toast("您尚未安装百度地图");
		}
	}

	/**
	 * 高德地图导航
	 */
	private void gaodeNavi() {
		if (isAvailable("com.autonavi.minimap")) {
			StringBuffer sb = new StringBuffer();
			sb.append("androidamap://navi?sourceApplication=")
					.append(WiseduConstants.APP_NAME)
					.append("&lat=")
					.append(mLatLng.latitude)
					.append("&lon=")
					.append(mLatLng.longitude)
					.append("&dev=1&style=0");
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setPackage("com.autonavi.minimap");
			startActivity(intent);
		} else {
			toast("您尚未安装高德地图");
		}
	}

	/**
	 * 判断检测某应用安装
	 */
	private boolean isAvailable(String packageName) {
		// Treats the app as installed when a directory named /data/data/ plus the package name
		// exists.
		File file = new File("/data/data/" + packageName);
		return file.exists();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 释放geo检索实例
		geoCoder.destroy();
		mapView.onDestroy();
	}
}
