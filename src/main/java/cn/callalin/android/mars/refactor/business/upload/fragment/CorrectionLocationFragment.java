/*
 * Lets a logged-in user drag a map to the correct spot, then posts a typed address together with
 * the map centre's coordinates. onInflated reads the launch arguments, initView parses the
 * starting coordinates and wires submit, and showLocationOnMap moves the camera there. Each
 * finished map move overwrites latitude and longitude and requests a reverse geocode, whose result
 * fills the address label. Submission runs on CallalinConfig's executor, and the submitting flag
 * blocks repeat taps until a posted success or failure callback clears it.
 */
package cn.callalin.android.mars.refactor.business.upload.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ProgressDialogs;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment;
import cn.callalin.android.mars.refactor.business.upload.activity.CorrectionLocationActivity;
import cn.callalin.android.mars.refactor.business.upload.api.MarsUploadApi;
import cn.callalin.android.mars.refactor.common.LogHelper;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;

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

public class CorrectionLocationFragment extends MarsAsyncLoadFragment implements OnGetGeoCoderResultListener {
    /**
     * This zoom applies only to the initial camera move; any later zoom by the user is kept.
     */
    private static final float ZOOM_LEVEL = 15;

    private BaiduMap baiduMap;
    private MapView mapView;

    private TextView currentAddressText;
    private TextView addressText;
    private EditText addressEdit;
    private View submitButton;

    /**
     * Created in initView and released in onDestroy. Its results reach onGetReverseGeoCodeResult
     * because this fragment registers itself as the listener.
     */
    private GeoCoder geoCoder;

    // originValues
    private String target;
    private String id;
    private String initialAddress;
    /**
     * Raw coordinate strings from the arguments. They are parsed twice: into the double fields
     * below, and into the initial LatLng.
     */
    private String longitudeText;
    private String latitudeText;

    /**
     * These are the values actually submitted. They start from the arguments, then follow the map
     * centre after every finished move.
     */
    private double latitude;
    private double longitude;

    /**
     * The flag is set after validation passes and cleared only inside the posted success or
     * failure callbacks.
     */
    private boolean submitting = false;

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        currentAddressText = (TextView) contentView.findViewById(R.id.location);
        addressText = (TextView) contentView.findViewById(R.id.address);
        addressEdit = (EditText) contentView.findViewById(R.id.address_edit);
        submitButton = contentView.findViewById(R.id.submit);
        mapView = (MapView) contentView.findViewById(R.id.map_view);
        baiduMap = mapView.getMap();

        // The arguments must be present; they are set by CorrectionLocationActivity from its
        // intent extras.
        target = getArguments().getString(CorrectionLocationActivity.EXTRA_TARGET);
        id = getArguments().getString(CorrectionLocationActivity.EXTRA_ID);
        initialAddress = getArguments().getString(CorrectionLocationActivity.EXTRA_ADDRESS);
        longitudeText = getArguments().getString(CorrectionLocationActivity.EXTRA_LONGITUDE);
        latitudeText = getArguments().getString(CorrectionLocationActivity.EXTRA_LATITUDE);

        // initView must run first, because it creates geoCoder, which the map-status listener set
        // up in showLocationOnMap calls.
        initView();
        showLocationOnMap();
    }

    private void initView() {
        currentAddressText.setText(
                StringUtils.getString(R.string.mars_student__current_address, initialAddress)
        );

        // Precondition: both strings must be decimal text. Double.valueOf throws on null or on
        // text such as "north".
        longitude = Double.valueOf(longitudeText);
        latitude = Double.valueOf(latitudeText);

        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止重复提交
                if (submitting) {
                    return;
                }
                LogHelper.logEvent("jiaxiaozhijia", "总校详情-纠错-位置有误-提交");
                // When the user is logged out, the tap starts login and drops this submission, so
                // the user taps submit again afterwards.
                if (!MarsUserManager.getInstance().isLoggedIn()) {
                    MarsUserManager.getInstance().login();
                    return;
                } else {
                    String address = addressEdit.getText().toString();
                    // An empty address is rejected before submitting is set, so the button stays
                    // usable for a retry.
                    if (StringUtils.isEmpty(address)) {
                        ProgressDialogs.showToast("请输入地址");
                        return;
                    }
                }

                // submit here
                submitting = true;
                // The address is read on the main thread and captured as final, so the background
                // task never touches the EditText.
                final String submitAddress = addressEdit.getText().toString();
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MarsUploadApi uploadApi = new MarsUploadApi();
                            // Reads the latitude and longitude fields at run time, which hold the
                            // last map centre reported by onMapStatusChangeFinish. That point is
                            // not the geocoded location of the typed address.
                            uploadApi.correctLocation(
                                    target,
                                    id,
                                    submitAddress,
                                    longitude,
                                    latitude
                            );

                            // On success, clears the flag, shows a toast and closes the host
                            // activity. getActivity returns null if the fragment has already been
                            // detached, so the null check is needed.
                            ToastUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    submitting = false;
                                    ProgressDialogs.showToast("修改成功");
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            ToastUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    submitting = false;
                                    ProgressDialogs.showToast("修改失败");
                                }
                            });

                        }
                    }
                });
            }
        });
    }

    private void showLocationOnMap() {
        addressText.setText(initialAddress);

        // LatLng takes latitude first and longitude second; the argument strings are passed in
        // that order.
        LatLng latLng = new LatLng(Double.valueOf(latitudeText), Double.valueOf(longitudeText));
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(latLng)
                .zoom(ZOOM_LEVEL)
                .build()
        );

        // The second argument is the animation duration, in milliseconds.
        baiduMap.animateMapStatus(mapStatusUpdate, 500);
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Only finished moves update state, so one drag produces a single reverse-geocode
                // request instead of one per frame.
                LatLng ll = mapStatus.target;
                latitude = ll.latitude;
                longitude = ll.longitude;
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
            }
        });
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // This changes only the displayed label; the submitted address still comes from
        // addressEdit.
        addressText.setText(reverseGeoCodeResult.getAddress());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the geocoder first, then the map view. A teardown error from the map view is
        // logged with its stack trace and not rethrown.
        geoCoder.destroy();
        if (mapView != null) {
            try {
                mapView.onDestroy();
            } catch (Exception e) {
                Logger.w("CorrectionLocation", null, e);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_correct_location;
    }
}
