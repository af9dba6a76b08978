/*
 * Shows one point on a Baidu map, optionally with a tip label that starts navigation in an
 * installed map app when tapped. It also shows a row for the school's shuttle bus photos when
 * there are any. onCreate binds views, reads the coordinates, tip and JiaXiaoDetail from the
 * intent, fills the shuttle bus row, then posts the marker drawing to the decor view. Navigation
 * takes its start point from the current location, else the cached local city, else it shows a
 * message. openMapApp tries Baidu, Gaode and Tencent in that order, launching the first one
 * installed with the school as destination.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import util.ScreenUtil;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.core.utils.ViewInflater;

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

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.Image;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.JiaXiaoDetail;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.utils.OpenLocalMapUtil;
import cn.callalin.android.mars.common.util.DialogHelperKt;
import cn.callalin.android.mars.core.location.LocationManager;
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
 * @功能描述：驾校详情：百度地图定位
 */
public class SchoolDetailBaiduMapActivity extends BaseTitleActivity {
    public String tipInfo;
    
    /**
     * Intent extra keys written by start and read back in readArguments.
     */
    public static String EXTRA_TIP_INFO = "extra_tip_info";
    public static String EXTRA_LONGITUDE = "extra_longitude";
    public static String EXTRA_LATITUDE = "extra_latitude";
    public static String EXTRA_JIAXIAO_DETAIL = "extra_jiaxiao_detail";
    /**
     * Marker coordinates; both default to 0 when the extras are missing.
     */
    public double longitude;
    public double latitude;
    public TextView shuttleBusCountView;

    public JiaXiaoDetail jiaxiaoDetail;
    public RelativeLayout shuttleBusLayout;

    public MapView mapView;
    public BaiduMap baiduMap;

    @Override
    public String getTitleText() {
        return "地图";
    }

    @Override
    public String getStatName() {
        return "地图定位";
    }

    @Override
    public int getLayoutId() {

        return R.layout.faxiao__activity_school_detail_baidu_map;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Views are bound first, because filling the shuttle bus row writes into them.
        initViews();
        readArguments(getIntent().getExtras());
        initShuttleBus();
        afterViews();
    }

    public void afterViews() {
        // Posting to the decor view defers drawing until the window's view hierarchy has been
        // attached and laid out.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                drawMarkerWithInfo();
            }
        });
    }

    public void readArguments(Bundle bundle) {
        tipInfo = bundle.getString(EXTRA_TIP_INFO);
        longitude = bundle.getDouble(EXTRA_LONGITUDE, 0);
        latitude = bundle.getDouble(EXTRA_LATITUDE, 0);
        jiaxiaoDetail = (JiaXiaoDetail) bundle.getSerializable(EXTRA_JIAXIAO_DETAIL);
    }

    public void initViews() {
        mapView = (MapView) findViewById(R.id.mapview);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        shuttleBusLayout = (RelativeLayout) findViewById(R.id.shuttle_bus_layout);
        shuttleBusCountView = (TextView) findViewById(R.id.tv_shuttle_bus_count);
    }

    public void initShuttleBus() {
        loadShuttleBusInfo(jiaxiaoDetail);
    }

    /**
     * 加载班车信息
     */
    private void loadShuttleBusInfo(JiaXiaoDetail detail){
        // The row keeps its layout-defined state unless a detail with at least one shuttle bus
        // image was passed.
        if (jiaxiaoDetail != null
                && CollectionUtils.isNotEmpty(detail.getShuttleBusList())) {
            showShuttleBuses(jiaxiaoDetail.getShuttleBusList());
        }
    }

    private void showShuttleBuses(final List<Image> images) {
        shuttleBusLayout.setVisibility(View.VISIBLE);
        // Example: three images show 3张.
        shuttleBusCountView.setText(String.format(Locale.CHINA, "%d张", images.size()));
        shuttleBusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the images into a new ArrayList, because the start method takes an
                // ArrayList while the detail exposes a List.
                ArrayList<Image> imageArrayList = new ArrayList<>();
                imageArrayList.addAll(images);
                OldSchoolBusActivity.Companion.start(SchoolDetailBaiduMapActivity.this, imageArrayList);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map view is torn down after the base class. Any exception from it is logged instead
        // of breaking the destroy path.
        if (mapView != null) {
            try {
                mapView.onDestroy();
            } catch (Exception e) {
                Logger.w("jin", null, e);
            }
        }
    }

    /**
     * 添加坐标标注
     */
    private void drawMarkerWithInfo() {
        //坐标点
        LatLng pointLatLong = new LatLng(latitude, longitude);
        // 构建Marker图标
        Bitmap bitmapMark = BitmapFactory.decodeResource(getResources(), R.drawable.mars__jiaxiao_detail_marker1);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmapMark);
        // 构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions().position(pointLatLong).icon(bitmapDescriptor);
        // Adds the marker at the point using the decoded icon; the icon's height is reused below
        // to place the label.
        baiduMap.addOverlay(option);

        // The info window and its tap-to-navigate action exist only when tip text was given.
        // Otherwise only the marker and the camera move are drawn.
        if (StringUtils.isNotEmpty(tipInfo)) {

            // 创建InfoWindow展示的view
            View view = ViewInflater.inflate(this, R.layout.faxiao__my_posiotin_marker_label);
            TextView textView = (TextView) view.findViewById(R.id.tv_marker_text);
            textView.setText(tipInfo);

            // 创建InfoWindow
            int bottom = -(bitmapMark.getHeight() + 12);
            InfoWindow mInfoWindow = new InfoWindow(view, pointLatLong, bottom);
            // 显示InfoWindow
            baiduMap.showInfoWindow(mInfoWindow);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The live location is used only when a detail exists too, because the
                        // detail supplies the destination.
                        if (LocationManager.getInstance().getCurrentLocation() != null &&
                                jiaxiaoDetail != null) {
                            // 有地址信息，有定位信息
                            navigateFromCurrentLocation();
                        } else {
                            navigateFromAvailableLocation();
                        }
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.showToast("您的手机还未安装地图");
                    }
                }
            });
        }

        //定位到标注点
        MapStatus mapStatus = new MapStatus.Builder().target(pointLatLong).build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        // Animates the camera to the marker over 500 ms.
        baiduMap.animateMapStatus(mapStatusUpdate, 500);

    }

    /**
     * 启动页面
     */
    public static void start(Context context, @Nullable String tipInfo, double longitude,
                             double latitude, JiaXiaoDetail jiaxiaoDetail) {
        Intent intent = new Intent(context, SchoolDetailBaiduMapActivity.class);
        intent.putExtra(EXTRA_TIP_INFO, tipInfo);
        intent.putExtra(EXTRA_LONGITUDE, longitude);
        intent.putExtra(EXTRA_LATITUDE, latitude);
        intent.putExtra(EXTRA_JIAXIAO_DETAIL, jiaxiaoDetail);
        // setFlags replaces all intent flags. REORDER_TO_FRONT brings an existing instance of this
        // activity forward instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    private void navigateFromAvailableLocation() {
        // 无当前定位时使用缓存的位置
        if (jiaxiaoDetail != null && LocationManager.getInstance().getLocalCity() != null) {
            navigateFromCachedLocation();
        } else {
            // 无任何位置信息时，提示无法导航
            showLocationUnavailable();
        }
    }

    /**
     * lat, lng and name describe the start point, while every branch takes the destination from
     * jiaxiaoDetail, so it must be non-null. Only the first installed app, in the order Baidu,
     * Gaode, Tencent, is used.
     */
    private void openMapApp(double lat, double lng, String name) {
        String uri = null;
        if (OpenLocalMapUtil.isBaiduMapInstalled()) {
            // 百度地图
            uri = OpenLocalMapUtil.getBaiduMapUri(String.valueOf(lat),
                    String.valueOf(lng),
                    name,
                    String.valueOf(jiaxiaoDetail.getLatitude()),
                    String.valueOf(jiaxiaoDetail.getLongitude()),
                    jiaxiaoDetail.getAddress(),
                    jiaxiaoDetail.getCityName(),
                    ScreenUtil.getAppName());
        } else if (OpenLocalMapUtil.isGaodeMapInstalled()) {
            // 高德地图
            uri = OpenLocalMapUtil.getGaodeMapUri(ScreenUtil.getAppName(),
                    String.valueOf(lat),
                    String.valueOf(lng),
                    name,
                    String.valueOf(jiaxiaoDetail.getLatitude()),
                    String.valueOf(jiaxiaoDetail.getLongitude()),
                    jiaxiaoDetail.getAddress());
        } else if (OpenLocalMapUtil.isTencentMapInstalled()) {
            // 腾讯地图
            uri = OpenLocalMapUtil.getTencentMapUri(
                    "bus",
                    name,
                    lat + "," + lng,
                    jiaxiaoDetail.getAddress(),
                    jiaxiaoDetail.getLatitude() + "," + jiaxiaoDetail.getLongitude(),
                    ScreenUtil.getAppName());
        } else {
            // With no supported map app, the method returns before a null URI could be parsed.
            ToastUtils.showToast("您的手机还未安装地图应用");
            return;
        }
        try {
            // A malformed URI string is logged and no app opens.
            startActivity(Intent.parseUri(uri, 0));
        } catch (URISyntaxException e) {
            Logger.e("Exception", e);
        }
    }

    private void navigateFromCurrentLocation() {
        // The caller checked just before that the current location is non-null.
        openMapApp(LocationManager.getInstance().getCurrentLocation().getLatitude(),
                LocationManager.getInstance().getCurrentLocation().getLongitude(),
                LocationManager.getInstance().getCurrentLocation().getAddress());
    }

    /**
     * 无定位信息，有地址信息
     */
    private void navigateFromCachedLocation() {
        // Uses the cached local city as the start point when no live location is available.
        openMapApp(LocationManager.getInstance().getLocalCity().getLatitude(),
                LocationManager.getInstance().getLocalCity().getLongitude(),
                LocationManager.getInstance().getLocalCity().getAddress());
    }

    private void showLocationUnavailable() {
        // Shown when neither a live location nor a cached city is available together with a
        // detail.
        DialogHelperKt.showMessageDialog(this, "无法获取当前定位，无法导航");
    }
}
