/*
 * Lets the user correct a place's position by dragging a Baidu map and typing an address, then
 * sends the correction in the background. onInflated reads the arguments, initView parses the
 * coordinates and wires the geocoder and submit button, and showLocation centres the map and
 * listens for map moves. Each finished map move stores the map centre in the longitude and
 * latitude fields and asks for a reverse geocode, whose address replaces the text in the address
 * view. Those two fields are the state shared with the submit worker, which sends whatever they
 * hold when it runs.
 */
package cn.callalin.android.mars.coach.common.upload.fragment;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.common.LogHelper;
import cn.callalin.android.mars.coach.common.upload.api.MarsUploadApi;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * Receives reverse-geocode results itself, because initView registers this fragment as the
 * GeoCoder's listener.
 */
public class CorrectionLocationFragment extends MarsNoneLoadFragment implements OnGetGeoCoderResultListener {
    private String target;
    private String id;
    private String initialAddress;
    /**
     * Raw coordinate strings from the arguments; initView parses them into the double fields
     * below.
     */
    private String longitudeText;
    private String latitudeText;
    // 默认的缩放级别
    private static final float zoomLevel = 15;
    /**
     * Both start at 0.0, are set from the parsed arguments in initView, and are overwritten by
     * each finished map move; the upload worker reads them when it runs.
     */
    private double longitude;
    private double latitude;
    private GeoCoder geoCoder;

    private TextView addressLabel;
    private TextView address;
    private EditText addressInput;
    private View submit;
    private MapView mapView;
    private BaiduMap baiduMap;
    /**
     * Set when a submission starts and cleared on both success and failure, so repeated taps
     * cannot start a second upload while one is running.
     */
    private boolean uploading = false;

    @Override
    public void onInflated(@NonNull View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        addressLabel = (TextView) view.findViewById(R.id.address_label);
        address = (TextView) view.findViewById(R.id.tv_address);
        addressInput = (EditText) view.findViewById(R.id.et_address);
        submit = view.findViewById(R.id.rl_submit);

        mapView = (MapView) view.findViewById(R.id.mapview);
        baiduMap = mapView.getMap();

        // Without arguments every string field stays null; initView then fails to parse the
        // coordinates and the map centres on 0.0, 0.0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            target = bundle.getString("target");
            id = bundle.getString("id");
            initialAddress = bundle.getString("address");
            longitudeText = bundle.getString("longitude");
            latitudeText = bundle.getString("latitude");
        }

        // initView must run before showLocation: showLocation reads the parsed coordinates, and
        // its map listener uses the geoCoder that initView creates.
        initView();
        showLocation();
    }

    @Override
    public int getContentLayout() {
        return R.layout.mars_coach__fragment_correction_address;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the geocoder created in initView before the map view is torn down.
        geoCoder.destroy();
        if (mapView != null) {
            // A failing map teardown is logged instead of thrown, so the rest of destruction is
            // not cut short.
            try {
                mapView.onDestroy();
            } catch (Exception e) {
                Logger.w("jin", null, e);
            }
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // The reverse-geocoded address of the current map centre replaces the initial address that
        // showLocation put in this view.
        address.setText(reverseGeoCodeResult.getAddress());
    }

    private void initView() {
        // The label shows the address passed in the arguments, formatted into the correction label
        // string.
        addressLabel.setText(StringUtils.getString(R.string.mars_coach__correction_label, initialAddress));
        try {
            // Longitude is parsed first, so if only latitudeText is missing or not a number,
            // longitude keeps its parsed value and latitude stays 0.0; the exception is only
            // logged.
            longitude = Double.valueOf(longitudeText);
            latitude = Double.valueOf(latitudeText);
        } catch (Exception e) {
            Logger.logException("e", e);
        }
        // 初始化位置检索工具类
        geoCoder = GeoCoder.newInstance();
        // Only reverseGeoCode is requested in this fragment, so the results arrive through
        // onGetReverseGeoCodeResult.
        geoCoder.setOnGetGeoCodeResultListener(this);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps during a running upload are ignored.
                if (uploading) {
                    return;
                }
                LogHelper.logEvent("jiaxiaozhijia", "总校详情-纠错-位置有误-提交");
                // A logged-out user is sent to login and nothing is submitted; uploading stays
                // false, so a later tap can submit.
                if (!MarsUserManager.getInstance().isLoggedIn()) {
                    MarsUserManager.getInstance().login();
                } else if (StringUtils.isEmpty(addressInput.getText().toString())) {
                    ToastUtils.showToast("请输入地址");
                    return;
                } else {
                    uploading = true;
                    // The text is read on the UI thread, before the work moves to the background,
                    // and captured as a final value for the worker.
                    final String submitAddress = addressInput.getText().toString();
                    CallalinConfig.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Runs on the CallalinConfig.execute thread. It sends the
                                // coordinates from the last map stop, or the parsed arguments if
                                // the map never stopped.
                                new MarsUploadApi().submitLocationCorrection(target, id, submitAddress, longitude, latitude);
                                // The flag reset, the toast and finishing the activity are handed
                                // to ToastUtils.post, not done on the worker thread; getActivity
                                // is checked because the fragment may already be detached.
                                ToastUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        uploading = false;
                                        ToastUtils.showToast("修改成功");
                                        if (getActivity() != null) {
                                            getActivity().finish();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                // Any exception from the submit call lands here; uploading is
                                // cleared so the user can try again.
                                ToastUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        uploading = false;
                                        ToastUtils.showToast("修改失败");
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    private void showLocation() {
        address.setText(initialAddress);
        // 创建经纬度
        LatLng latLng = new LatLng(latitude, longitude);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(zoomLevel);
        // 指定位置
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        // Moves the map to the given point at zoom level 15 over a 500 ms animation.
        baiduMap.animateMapStatus(mapStatusUpdate, 500);
        // Only the finish callback does work; the other three callbacks are empty.
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // The map centre after the move becomes the coordinate that a later submit sends.
                LatLng latLng = mapStatus.target;
                latitude = latLng.latitude;
                longitude = latLng.longitude;
                // The reverse geocode is asynchronous; its address shows up later in
                // onGetReverseGeoCodeResult.
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(latLng));
            }
        });
    }
}
