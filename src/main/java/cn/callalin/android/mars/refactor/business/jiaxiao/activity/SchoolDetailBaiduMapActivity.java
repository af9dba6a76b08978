/*
 * Shows one point on a Baidu map with a marker, an optional tappable info window, and an entry to
 * the school's shuttle-bus photos. onCreate runs initViews, readArguments, bindData and afterViews
 * in that order, because bindData needs both the views and the parsed school detail. The marker is
 * drawn in a posted runnable. Tapping the info window chooses a starting point from
 * LocationManager: the current location, then the selected location, and otherwise a dialog that
 * leads to location search. openExternalMap then builds a route URI for the first installed map
 * app among Baidu, Gaode and Tencent, from that start to the school's coordinates.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.refactor.common.manager.LocationManager;
import cn.callalin.android.mars.refactor.business.jiaxiao.model.Image;
import cn.callalin.android.mars.refactor.business.jiaxiao.model.JiaXiaoDetail;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.fragment.BaiduMapDialogFragment;
import cn.callalin.android.mars.refactor.business.jiaxiao.utils.OpenLocalMapUtil;
import cn.callalin.android.mars.uicore.activity.LocationSearchActivity;
import cn.callalin.android.mars.uicore.util.MapOffsetUtils;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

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

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 显示百度地图界面
 */
public class SchoolDetailBaiduMapActivity extends BaseTitleActivity {

    private static String EXTRA_TIP_INFO = "extra_tip_info";
    private static String EXTRA_LONGITUDE = "extra_longitude";
    private static String EXTRA_LATITUDE = "extra_latitude";
    private static String EXTRA_GCJ2CC = "extra_gcj2cc";
    private static String EXTRA_JIAXIAO_DETAIL = "extra_jiaxiao_detail";

    private MapView mapView;
    private BaiduMap baiduMap;
    private String tipInfo;
    private double longitude;
    private double latitude;
    /**
     * When true, the coordinates are GCJ-02 and are converted with MapOffsetUtils before display.
     */
    private boolean isGcj2cc;
    private RelativeLayout shuttleBusLayout;
    private TextView picNumView;
    private JiaXiaoDetail jiaxiaoDetail;

    public static void start(Context context, @Nullable String tipInfo, double longitude, double latitude, JiaXiaoDetail jiao) {
        // Passes false, so the given coordinates are used on the map without conversion.
        startWithGcj2cc(context, tipInfo, longitude, latitude, jiao, false);
    }

    public static void startWithGcj2cc(Context context, @Nullable String tipInfo, double longitude, double latitude, JiaXiaoDetail jiao, boolean isGcj2cc) {
        Intent intent = new Intent(context, SchoolDetailBaiduMapActivity.class);
        intent.putExtra(EXTRA_TIP_INFO, tipInfo);
        intent.putExtra(EXTRA_LONGITUDE, longitude);
        intent.putExtra(EXTRA_LATITUDE, latitude);
        intent.putExtra(EXTRA_GCJ2CC, isGcj2cc);
        // JiaXiaoDetail goes in as a Serializable and is read back in readArguments with
        // getSerializable and a cast.
        intent.putExtra(EXTRA_JIAXIAO_DETAIL, jiao);
        // setFlags replaces every flag on the intent with this single value rather than adding to
        // existing ones.
        intent.setFlags(0x00020000);
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "地图定位";
    }

    @Override
    public int getLayoutId() {
        return R.layout.school_address_baidu_map;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initViews();
        readArguments(getIntent().getExtras());
        bindData();
        afterViews();
    }

    public void initViews() {
        mapView = (MapView) findViewById(R.id.baidu_mapview);
        // Hides the built-in zoom buttons; the map view is kept for the marker and the onDestroy
        // cleanup.
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        shuttleBusLayout = (RelativeLayout) findViewById(R.id.rl_school_bus);
        picNumView = (TextView) findViewById(R.id.tv_pic_num);
    }

    public void bindData() {
        loadShuttleBuses(jiaxiaoDetail);
    }

    public void readArguments(Bundle arguments) {
        tipInfo = arguments.getString(EXTRA_TIP_INFO);
        // Missing coordinates default to 0.
        longitude = arguments.getDouble(EXTRA_LONGITUDE, 0);
        latitude = arguments.getDouble(EXTRA_LATITUDE, 0);
        isGcj2cc = arguments.getBoolean(EXTRA_GCJ2CC, false);
        jiaxiaoDetail = (JiaXiaoDetail) arguments.getSerializable(EXTRA_JIAXIAO_DETAIL);
    }

    public void afterViews() {
        (getWindow()).getDecorView().post(new Runnable() {
            @Override
            public void run() {
                showMapMarker();
            }
        });

    }


    private void showMapMarker() {
        LatLng latLng;
        if (isGcj2cc) {
            // gcjToBaidu takes longitude first, while LatLng takes latitude first, so the argument
            // order differs between these two calls.
            MapOffsetUtils.Point point = MapOffsetUtils.gcjToBaidu(longitude, latitude);
            latLng = new LatLng(point.getLat(), point.getLng());
        } else {
            latLng = new LatLng(latitude, longitude);
        }

        // The decoded bitmap serves both as the marker icon and as the height source for the info
        // window offset.
        Bitmap bitmap = BitmapFactory.decodeResource(SchoolDetailBaiduMapActivity.this.getResources(), R.drawable.jiakao__ic_xuechedizhi_location);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        MarkerOptions overlayOptions = new MarkerOptions()
                .position(latLng)
                .icon(bitmapDescriptor);
        baiduMap.addOverlay(overlayOptions);

        if (StringUtils.isNotEmpty(tipInfo)) {
            View infoView = ViewUtils.inflate(SchoolDetailBaiduMapActivity.this, R.layout.mars__baidu_map_info_window);
            ((TextView) infoView.findViewById(R.id.info_window_title)).setText(tipInfo);
            // The offset is the icon height plus 12 pixels, negated so the window sits above the
            // marker. For example, a 60 px icon gives an offset of -72.
            int yOffset = bitmap.getHeight() + 12;
            InfoWindow infoWindow = new InfoWindow(infoView, latLng, -yOffset);
            baiduMap.showInfoWindow(infoWindow);

            infoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A current location plus a loaded school detail goes to
                        // navigateFromSchoolLocation, which starts from the current location.
                        // Otherwise navigateToDestination tries the selected location.
                        if (LocationManager.getInstance().getCurrentLocation() != null && jiaxiaoDetail != null) {
                            navigateFromSchoolLocation();
                        } else {
                            navigateToDestination();
                        }
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.showToast("您的手机还未安装地图");
                    }
                }
            });
        }

        MapStatus mapStatus = new MapStatus.Builder()
                .target(latLng)
                .build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        // Centers the map on the point with a 500 ms animation.
        baiduMap.animateMapStatus(mapStatusUpdate, 500);
    }

    private void navigateToDestination() {
        // The selected location is used as the start when present; otherwise the user is asked to
        // pick one.
        if (LocationManager.getInstance().getSelectedLocation() != null) {
            navigateFromDeviceLocation();

        } else {
            showLocationPicker();
        }
    }

    private void showLocationPicker() {
        final BaiduMapDialogFragment mapDialog = new BaiduMapDialogFragment();
        mapDialog.show(getSupportFragmentManager(), "");
        mapDialog.setCancelable(true);
        mapDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before LocationSearchActivity is launched, so it does
                // not remain over this screen.
                mapDialog.dismiss();
                LocationSearchActivity.launch(SchoolDetailBaiduMapActivity.this, true);
            }
        });
    }

    private void navigateFromDeviceLocation() {
        openExternalMap(LocationManager.getInstance().getSelectedLocation().getLatitude(),
                LocationManager.getInstance().getSelectedLocation().getLongitude(),
                LocationManager.getInstance().getSelectedLocation().getAddress());
    }


    private void navigateFromSchoolLocation() {
        openExternalMap(LocationManager.getInstance().getCurrentLocation().getLatitude(),
                LocationManager.getInstance().getCurrentLocation().getLongitude(),
                LocationManager.getInstance().getCurrentLocation().getAddress());
    }

    private void openExternalMap(double fromLatitude, double fromLongitude, String fromAddress) {
        // Returns without feedback when no school detail was passed, because the school's
        // coordinates and address form the route's end.
        if (jiaxiaoDetail == null) {
            return;
        }
        String uri;
        // Checks apps in a fixed priority order: Baidu first, then Gaode, then Tencent. Only the
        // first installed app is used.
        if (OpenLocalMapUtil.isBaiduMapInstalled()) {
            uri = OpenLocalMapUtil.getBaiduMapUri(
                    String.valueOf(fromLatitude),
                    String.valueOf(fromLongitude),
                    fromAddress,
                    String.valueOf(jiaxiaoDetail.getLatitude()),
                    String.valueOf(jiaxiaoDetail.getLongitude()),
                    jiaxiaoDetail.getAddress(),
                    jiaxiaoDetail.getCityName(),
                    AppUtils.getAppName());

        } else if (OpenLocalMapUtil.isGaodeMapInstalled()) {
            uri = OpenLocalMapUtil.getGaodeMapUri(
                    AppUtils.getAppName(),
                    String.valueOf(fromLatitude),
                    String.valueOf(fromLongitude),
                    fromAddress,
                    String.valueOf(jiaxiaoDetail.getLatitude()),
                    String.valueOf(jiaxiaoDetail.getLongitude()),
                    jiaxiaoDetail.getAddress());

        } else if (OpenLocalMapUtil.isTencentMapInstalled()) {
            // The Tencent URI takes "bus" as its mode and "lat,lng" strings for both ends, for
            // example "39.9,116.4".
            uri = OpenLocalMapUtil.getTencentMapUri(
                    "bus",
                    fromAddress,
                    fromLatitude + "," + fromLongitude,
                    jiaxiaoDetail.getAddress(),
                    jiaxiaoDetail.getLatitude() + "," + jiaxiaoDetail.getLongitude(),
                    AppUtils.getAppName());

        } else {
            ToastUtils.showToast("您的手机还未安装地图应用");
            return;
        }
        try {
            // parseUri with flags 0. A malformed URI is only logged and nothing is opened.
            Intent intent = Intent.parseUri(uri, 0);
            startActivity(intent);
        } catch (URISyntaxException e) {
            Logger.d("Exception", e);
        }
    }

    private void loadShuttleBuses(JiaXiaoDetail jiaxiaoDetail) {
        // With no detail or an empty shuttle list, the shuttle layout is left as the layout
        // defines it.
        if (jiaxiaoDetail != null && CollectionUtils.isNotEmpty(jiaxiaoDetail.getShuttleBusList())) {
            showShuttleBusEntry(jiaxiaoDetail.getShuttleBusList());
        }
    }

    private void showShuttleBusEntry(final List<Image> shuttleBuses) {
        shuttleBusLayout.setVisibility(View.VISIBLE);
        // Shows the photo count, for example "3张" for three images.
        picNumView.setText(String.format(Locale.CHINA, "%d张", shuttleBuses.size()));
        shuttleBusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap copies the references into a new ArrayList, so the launched screen
                // receives a list separate from the detail's own list.
                ArrayList<Image> shuttleBusCopy = new ArrayList<>();
                shuttleBusCopy.addAll(shuttleBuses);
                SchoolBusActivity.Companion.launch(SchoolDetailBaiduMapActivity.this, shuttleBusCopy);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Exceptions from destroying the map view are logged as warnings so that onDestroy
        // finishes normally.
        if (mapView != null) {
            try {
                mapView.onDestroy();
            } catch (Exception e) {
                Logger.w("dev", null, e);
            }
        }
    }

    @Override
    protected String getTitleText() {
        return "地图";
    }
}
