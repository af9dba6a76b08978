/*
 * Shows one point on a Baidu map with a balloon marker, an optional text bubble above it, and an
 * animated zoom to the point. Callers pass coordinates and options through the start methods as
 * intent extras, and readArguments restores them into fields. afterViews posts the marker drawing
 * to the decor view, so it runs in a later main-thread message after the map view has been found.
 * The location button runs the same drawing again, and onDestroy releases the map view.
 */
package cn.callalin.android.mars.uicore.activity;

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

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackActivity;
import cn.callalin.android.mars.uicore.util.MapOffsetUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

public class BaiduMapActivity extends MarsBaseTopBarBackActivity implements View.OnClickListener {
    /**
     * Zoom level used when the camera centers on the point.
     */
    private static float defaultZoom = 15;

    /**
     * Intent extra keys written by start and read back by readArguments, so both sides must use
     * these same constants.
     */
    private static String tipInfoKey = "extra_tip_info";
    private static String longitudeKey = "extra_longitude";
    private static String latitudeKey = "extra_latitude";
    private static String gcj2ccKey = "extra_gcj2cc";

    private MapView mapView;
    private BaiduMap baiduMap;
    private ImageView myLocationButton;

    private String tipInfo;
    private double longitude;
    private double latitude;
    private boolean useGcj2cc;

    /**
     * Passes no bubble text and no GCJ-02 conversion, so the coordinates go to LatLng unchanged.
     */
    public static void start(Context context, double longitude, double latitude) {
        start(context, null, longitude, latitude, false);
    }

    public static void start(Context context, @Nullable String tipInfo, double longitude, double latitude) {
        start(context, tipInfo, longitude, latitude, false);
    }

    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an already running instance of this activity forward
     * instead of stacking another one.
     */
    public static void start(Context context, @Nullable String tipInfo, double longitude, double latitude,
                             boolean useGcj2cc) {
        Intent intent = new Intent(context, BaiduMapActivity.class);
        intent.putExtra(tipInfoKey, tipInfo);
        intent.putExtra(longitudeKey, longitude);
        intent.putExtra(latitudeKey, latitude);
        intent.putExtra(gcj2ccKey, useGcj2cc);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "地图定位";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_map_location;
    }

    @Override
    public void initViews() {
        mapView = (MapView) findViewById(R.id.baidu_mapview);
        baiduMap = mapView.getMap();
        myLocationButton = (ImageView) findViewById(R.id.img_my_location);
    }

    @Override
    public void setListeners() {
        myLocationButton.setOnClickListener(this);
    }

    @Override
    public void readArguments(Bundle arguments) {
        tipInfo = arguments.getString(tipInfoKey);
        // A missing coordinate reads as 0, which would place the marker at latitude 0, longitude
        // 0.
        longitude = arguments.getDouble(longitudeKey, 0);
        latitude = arguments.getDouble(latitudeKey, 0);
        useGcj2cc = arguments.getBoolean(gcj2ccKey, false);
    }

    @Override
    public void afterViews() {
        // Posting defers addMarker until the current main-thread work has finished, by which point
        // the views from initViews are in place.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                addMarker();
            }
        });
    }

    private void addMarker() {
        LatLng p;
        // GCJ-02 input is converted to BD09 first. The converter takes longitude first, while
        // LatLng takes latitude first.
        if (useGcj2cc) {
            MapOffsetUtils.Point converted = MapOffsetUtils.gcj02ToBd09(longitude, latitude);
            p = new LatLng(converted.getLat(), converted.getLng());
        } else {
            p = new LatLng(latitude, longitude);
        }
        // The bitmap is decoded on every call, and its height is reused below to lift the bubble.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mars__icon_map_balloon);
        BitmapDescriptor redMarker = BitmapDescriptorFactory.fromBitmap(bitmap);
        MarkerOptions mapOptions = new MarkerOptions().position(p).icon(redMarker);
        // Each call adds another overlay, so pressing the location button stacks a new marker on
        // the same spot.
        baiduMap.addOverlay(mapOptions);

        if (StringUtils.isNotEmpty(tipInfo)) {
            View toolTipView = LayoutInflater.from(this).inflate(R.layout.mars__layout_baidu_map_info, null);
            TextView title = (TextView) toolTipView.findViewById(R.id.info_window_title);
            title.setText(tipInfo);
            // The negative offset equals the balloon bitmap's height. For example, a 120-pixel
            // balloon gives -120, which places the bubble above the marker instead of over it.
            int y = bitmap.getHeight();
            InfoWindow infoWindow = new InfoWindow(toolTipView, p, -y);
            baiduMap.showInfoWindow(infoWindow);
        }

        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus
                .Builder()
                .target(p)
                .zoom(defaultZoom)
                .build());
        // Animates the camera to the point at the default zoom over 500 ms.
        baiduMap.animateMapStatus(mapStatusUpdate, 500);
    }

    @Override
    public void onClick(View v) {
        // This button does not use device location; it only redraws and re-centers on the passed
        // point through addMarker.
        if (v == myLocationButton) {
            addMarker();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mapView stays null if initViews never ran. Exceptions from the map teardown are logged
        // and swallowed, so destruction continues.
        if (mapView != null) {
            try {
                mapView.onDestroy();
            } catch (Exception e) {
                LogUtils.w("dev", null, e);
            }
        }
    }
}
