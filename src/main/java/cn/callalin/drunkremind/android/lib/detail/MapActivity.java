/*
 * Shows one address on a Baidu map and offers navigation to it. launchMap packs the title,
 * address, latitude and longitude strings and an optional CarInfo, and isValidLaunch needs all
 * four strings. initViews sets up the map, an order bar shown only when there is a car, and an
 * info window whose navigation button is hidden when MapAppChecker finds no navigation app. The
 * marker is drawn in onResume rather than during setup. The map view's pause, resume and destroy
 * calls are forwarded from the activity lifecycle, and the static navigate methods call the two
 * URI-building navigation methods.
 */
package cn.callalin.drunkremind.android.lib.detail;

import cn.callalin.android.core.utils.Logger;
import utils.NumberParser;
import cn.callalin.android.core.utils.StringUtils;

import buycar.NavigationClickListener;
import buycar.OrderClickListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.base.BaseActivity;
import cn.callalin.drunkremind.android.model.CarInfo;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import map.CoordinateConverter;
import map.MapAppChecker;

public class MapActivity extends BaseActivity {
    public static final String TAG = "MapActivity";
    public static final String EXTRA_CAR = "car";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_ADDRESS = "address";
    public static final String EXTRA_LAT = "lat";
    public static final String EXTRA_LNG = "lng";

    public String title;
    public String address;
    /**
     * Kept as text. The marker and the baidumap route parse these values, while the androidamap
     * route inserts them into its URI as given.
     */
    public String lat;
    public String lng;

    public MapView mapView;
    public BaiduMap baiduMap = null;
    public InfoWindow infoWindow;
    public View infoWindowView;
    public TextView infoWindowTitle;
    public ImageView navigationButton;
    public CarInfo carInfo;
    public View orderLayout;

    // 供外部监听类访问
    public static CarInfo getCarInfo(MapActivity activity) {
        return activity.carInfo;
    }

    public static void navigateWithBaiduMap(MapActivity activity) {
        activity.openBaiduMapNavigation();
    }

    public static void navigateWithAmap(MapActivity activity) {
        activity.openAmapNavigation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.optimus__map_activity;
    }

    @Override
    public String getStatName() {
        return "二手车地图页";
    }

    @Override
    public boolean isValidLaunch() {
        return StringUtils.isNotEmpty(title) && StringUtils.isNotEmpty(address)
                && StringUtils.isNotEmpty(lat) && StringUtils.isNotEmpty(lng);
    }

    @Override
    public void parseExtras(Bundle bundle) {
        // There are no containsKey checks, so any missing value reads as null, and a null in any
        // of the four strings makes isValidLaunch fail.
        carInfo = bundle.getParcelable(EXTRA_CAR);
        title = bundle.getString(EXTRA_TITLE);
        address = bundle.getString(EXTRA_ADDRESS);
        lat = bundle.getString(EXTRA_LAT);
        lng = bundle.getString(EXTRA_LNG);
    }

    @Override
    public void initViews(Bundle bundle) {
        setTitle(title);
        mapView = (MapView) findViewById(R.id.map);

        // clear removes any overlay the map already holds before the marker is placed.
        baiduMap = mapView.getMap();
        baiduMap.clear();
        mapView.showZoomControls(false);

        orderLayout = findViewById(R.id.layout_map_order);
        if (carInfo != null) {
            orderLayout.setVisibility(View.VISIBLE);
            orderLayout.setOnClickListener(new OrderClickListener(this));
        } else {
            orderLayout.setVisibility(View.GONE);
            orderLayout.setOnClickListener(null);
        }

        // Inflated without a parent because this view is held by the info window, not by a layout;
        // addMarker attaches it at the marker's position.
        infoWindowView = getLayoutInflater().inflate(R.layout.optimus__map_info_window, null);
        infoWindowTitle = (TextView) infoWindowView.findViewById(R.id.tv_map_info_title);
        navigationButton = (ImageView) infoWindowView.findViewById(R.id.iv_map_info_navigation);

        infoWindowTitle.setText(address);
        // With no navigation app found, the button is hidden and gets no listener, so the navigate
        // methods cannot be reached from it.
        if (!MapAppChecker.hasNavigationApp(this)) {
            navigationButton.setVisibility(View.GONE);
        } else {
            navigationButton.setOnClickListener(new NavigationClickListener(this));
        }
    }

    @Override
    public void initData() {
    }

    private void openBaiduMapNavigation() {
        try {
            double gdLng = NumberParser.parseDouble(lng, 0.0);
            double gdLat = NumberParser.parseDouble(lat, 0.0);

            // The converted pair is written with index 1 before index 0 in the latlng field, which
            // puts latitude first. The address is URI-encoded so characters such as | or & cannot
            // split the query.
            double[] points = CoordinateConverter.convert(gdLng, gdLat);
            Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:"
                    + points[1] + "," + points[0] + "|title:" + Uri.encode(address) + "&mode=driving");

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);

        } catch (Exception e) {
            // A failure here, such as no app handling the URI, is only printed; the map page stays
            // open.
            e.printStackTrace();
        }
    }

    private void openAmapNavigation() {
        try {
            String applicationName = getApplicationInfo().loadLabel(getPackageManager()).toString();
            // Unlike the baidumap route, lat and lng go into this URI without conversion, and only
            // dname is encoded.
            Uri uri = Uri.parse("androidamap://route?sourceApplication=" + applicationName
                    + "&dlat=" + lat + "&dlon=" + lng
                    + "&dev=0&style=0&slat=0&slon=0&t=2&sname=我的位置&dname=" + Uri.encode(address));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // setPackage limits the intent to that one app. If the app is not installed,
            // startActivity throws and the catch below absorbs it.
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLocationOnMap() {
        try {
            // Double.parseDouble throws on null or malformed text; the catch logs the error and
            // the map shows no marker.
            LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            addMarker(latLng);
        } catch (Exception e) {
            Logger.e(TAG, "map fail", e);
        }
    }

    private void addMarker(LatLng latLng) {
        try {
            // Clearing first leaves exactly one marker after each call, even though onResume calls
            // this every time the page returns.
            baiduMap.clear();
            // 设置marker
            MarkerOptions options = new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.optimus__cyxq_dingwei));
            // 偏移的距离
            infoWindow = new InfoWindow(infoWindowView, latLng, -25);
            baiduMap.showInfoWindow(infoWindow);
            baiduMap.addOverlay(options);
            // After the marker and its info window are placed, the map centers on the point at
            // zoom level 14.
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 14));

        } catch (Exception e) {
            Logger.e(TAG, "map marker fail", e);
        }
    }

    public static void launchMap(Context context,
                                 CarInfo carInfo,
                                 String title,
                                 String address,
                                 String lat,
                                 String lng) {
        // carInfo is put only when non-null, so parseExtras reads null and the order bar stays
        // hidden.
        Intent intent = new Intent(context, MapActivity.class);
        if (carInfo != null) {
            intent.putExtra(EXTRA_CAR, carInfo);
        }
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ADDRESS, address);
        intent.putExtra(EXTRA_LAT, lat);
        intent.putExtra(EXTRA_LNG, lng);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // mapView is null until initViews runs, so each lifecycle forward checks it first.
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
            // Drawing here instead of in initData redraws and recenters the marker each time the
            // page comes back to the foreground, for example after returning from a navigation
            // app.
            showLocationOnMap();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 在 activity 执行 onDestroy 时执行mapView.onDestroy()，实现地图生命周期管理
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

}
