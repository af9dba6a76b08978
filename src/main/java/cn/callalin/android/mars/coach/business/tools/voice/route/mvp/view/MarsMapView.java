/*
 * The map view for the route screen, built from XML: on inflation it binds the map and controls,
 * wires the zoom buttons straight to the Baidu map, and turns off 3D buildings and the SDK's own
 * zoom controls. The GPS label opens a dialog when tapped, but only while it shows the poor-signal
 * text that showGpsBad writes. showGpsGood and showGpsBad switch both the label and a hint panel.
 * destroy frees the map, and getBaiduMap returns null afterwards.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.mvp.view;

import app.presenter.PresenterView;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.tools.voice.fragment.GpsBadDialogFragment;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.TextureMapView;

public class MarsMapView extends RelativeLayout implements PresenterView {

    public TextureMapView mapView;
    public View location;
    public TextView gpsStatus;
    public View gpsHintLayout;
    public TextView preview;
    public TextView distance;

    public MarsMapView(Context context) {
        super(context);
    }

    public MarsMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarsMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void destroy() {
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
    }

    /**
     * Returns null before inflation and once destroy has cleared mapView.
     */
    @Nullable
    public BaiduMap getBaiduMap() {
        return mapView == null ? null : mapView.getMap();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        mapView = (TextureMapView) findViewById(R.id.map);
        location = findViewById(R.id.btn_location);
        gpsStatus = (TextView) findViewById(R.id.tv_gps_status);
        gpsHintLayout = findViewById(R.id.layout_gps_hint);
        preview = (TextView) findViewById(R.id.btn_preview);
        distance = (TextView) findViewById(R.id.distance);
        // The zoom buttons get no fields; each tap sends a single zoomOut or zoomIn status update
        // to the map.
        findViewById(R.id.zoomOut).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getBaiduMap().setMapStatus(MapStatusUpdateFactory.zoomOut());
            }
        });
        findViewById(R.id.zoomIn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getBaiduMap().setMapStatus(MapStatusUpdateFactory.zoomIn());
            }
        });
        // Must run after mapView is assigned above, since getBaiduMap reads it; hiding the
        // built-in controls leaves the custom buttons as the only zoom UI.
        getBaiduMap().setBuildingsEnabled(false);
        mapView.showZoomControls(false);

        gpsStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detects the bad state by matching the exact text showGpsBad sets, so editing
                // that string in only one place would stop the dialog from opening.
                if ("GPS信号差".equals(gpsStatus.getText().toString())) {
                    GpsBadDialogFragment.Companion.show();
                }
            }
        });
    }

    public TextureMapView getMapView() {
        return mapView;
    }

    public View getLocation() {
        return location;
    }

    public void showGpsGood() {
        gpsStatus.setBackgroundResource(2131231438);
        gpsStatus.setTextColor(Color.parseColor("#FFFFFF"));
        gpsStatus.setText("GPS信号良好");
        gpsStatus.setVisibility(View.VISIBLE);
        gpsHintLayout.setVisibility(View.GONE);
    }

    public void showGpsBad() {
        gpsStatus.setBackgroundResource(2131231437);
        gpsStatus.setTextColor(Color.parseColor("#F12424"));
        gpsStatus.setText("GPS信号差");
        gpsStatus.setVisibility(View.VISIBLE);
        // Unlike showGpsGood, this shows the hint layout, so the two calls toggle it between
        // visible and gone.
        gpsHintLayout.setVisibility(View.VISIBLE);
    }

    public TextView getPreview() {
        return preview;
    }

    public TextView getDistance() {
        return distance;
    }
}
