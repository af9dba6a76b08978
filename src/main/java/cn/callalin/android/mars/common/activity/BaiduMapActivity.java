/*
 * Full-screen Baidu map centred on one longitude and latitude, with an optional text tip shown
 * above the point. The launch helpers pack the tip, coordinates and a flag into the intent, and
 * handleArguments copies them into fields. showLocation reads those fields to place the info
 * window and animate the camera. Because launches use FLAG_ACTIVITY_REORDER_TO_FRONT, a running
 * instance receives later requests in onNewIntent, which reloads the fields and shows the new
 * point. The locate button recentres on the stored point.
 */
package cn.callalin.android.mars.common.activity;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

public class BaiduMapActivity extends MarsBaseTopBarBackActivity implements View.OnClickListener {
    /**
     * Static and mutable, so a change applies to every instance that animates afterwards.
     */
    public static float defaultZoom = 15;
    public static String EXTRA_TIP_INFO = "extra_tip_info";
    public static String EXTRA_LONGITUDE = "extra_longitude";
    public static String EXTRA_LATITUDE = "extra_latitude";
    public static String EXTRA_GCJ2CC = "extra_gcj2cc";

    public MapView mapView;
    public BaiduMap baiduMap;
    public String tipInfo;
    public double longitude;
    public double latitude;


    public ImageView locateButton;

    public static void startAt(Context context, double longitude, double latitude) {
        // Without a tip string, showLocation skips the info window and only moves the camera.
        launch(context, null, longitude, latitude, false);
    }

    private void showLocation() {
        // LatLng takes latitude first, so the two fields are passed in the reverse of the launch
        // argument order.
        LatLng latLng = new LatLng(latitude, longitude);
        // Decoded only to read the marker icon's height for the info window offset; for an icon 60
        // px tall the window sits 60 px above the point.
        Bitmap bitmapBase = BitmapFactory.decodeResource(getResources(), R.drawable.mars__location_ic);
        if (StringUtils.isNotEmpty(tipInfo)) {
            View layoutView = LayoutInflater.from(BaiduMapActivity.this).inflate(R.layout.mars_common__baidu_map_info_layout, null);
            TextView textView = (TextView) layoutView.findViewById(R.id.tv_info);
            textView.setText(tipInfo);
            // Show the tip above the target point, offset by the marker icon's height
            int height = bitmapBase.getHeight();
            InfoWindow mInfoWindow = new InfoWindow(layoutView, latLng, -height);
            baiduMap.showInfoWindow(mInfoWindow);
        }

        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(latLng)
                .zoom(defaultZoom)
                .build());
        // Animates to the target at zoom 15 over 500 ms instead of jumping.
        baiduMap.animateMapStatus(msu, 500);
    }


    public static void moveToTarget(BaiduMapActivity activity) {
        activity.showLocation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_common__baidu_map;
    }

    @Override
    public void afterViews() {
        // Posting to the decor view defers the first centring until the current creation work has
        // finished and the map view is attached.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                moveToTarget(BaiduMapActivity.this);
            }
        });
    }

    @Override
    public void handleArguments(Bundle bundle) {
        tipInfo = bundle.getString(EXTRA_TIP_INFO);
        // A missing coordinate falls back to 0.0, so a launch without extras centres on latitude
        // 0, longitude 0.
        longitude = bundle.getDouble(EXTRA_LONGITUDE, 0.0);
        latitude = bundle.getDouble(EXTRA_LATITUDE, 0.0);
    }

    @Override
    public void initViews() {
        mapView = (MapView) findViewById(R.id.mapView);
        baiduMap = mapView.getMap();
        locateButton = (ImageView) findViewById(R.id.ivLocate);
    }

    @Override
    public String getStatName() {
        return "地图定位";
    }

    @Override
    public void onClick(View v) {
        // Only the locate button is handled, and it reruns showLocation with the stored point and
        // tip.
        if (v == locateButton) {
            showLocation();
        }
    }

    // REORDER_TO_FRONT hands a later launch to this instance, so its location replaces the shown one.
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this launch rather than
        // the first one.
        setIntent(intent);
        handleArguments(intent.getExtras());
        // The old tip is hidden first, because showLocation only opens a window when the new tip
        // is non-empty and would otherwise leave the previous one showing.
        baiduMap.hideInfoWindow();
        showLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            // Any exception from releasing the map is logged as a warning, so it does not escape
            // onDestroy.
            try {
                mapView.onDestroy();
            } catch (Exception e) {
                Logger.w("BaiduMapActivity", null, e);
            }
        }
    }

    @Override
    public void loadData() {
        locateButton.setOnClickListener(this);
    }

    public static void startWithTip(Context context, @Nullable String tipInfo, double longLatitude, double latLng) {
        // The second argument is stored as longitude and the third as latitude, despite the
        // parameter names.
        launch(context, tipInfo, longLatitude, latLng, false);
    }

    public static void launch(Context context, @Nullable String tipInfo, double longitude, double latitude) {
        // Same as the five-argument form with the conversion flag set to false.
        launch(context, tipInfo, longitude, latitude, false);
    }

    public static void launch(Context context, @Nullable String tipInfo, double longLatitude, double latLng, boolean gcj2cc) {
        Intent intent = new Intent(context, BaiduMapActivity.class);
        intent.putExtra(EXTRA_TIP_INFO, tipInfo);
        intent.putExtra(EXTRA_LONGITUDE, longLatitude);
        intent.putExtra(EXTRA_LATITUDE, latLng);
        intent.putExtra(EXTRA_GCJ2CC, gcj2cc);
        // setFlags replaces every other flag on this intent with REORDER_TO_FRONT.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }
}
