/*
 * A RelativeLayout that wraps a Baidu TextureMapView, wires its own zoom buttons and a GPS status
 * badge, and exposes its child views to a presenter. Children are looked up in onFinishInflate, so
 * the view must be inflated from a layout holding those ids before any getter or show method is
 * used. showGpsGood and showGpsBad restyle the badge, and tapping the badge opens a help dialog
 * only while it shows the bad-signal text. destroy releases the map, after which getMapView
 * returns null and getBaiduMap cannot be called.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.tools.voice.fragment.GpsBadDialogFragment;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.TextureMapView;

public class MarsMapView extends RelativeLayout implements BaseView {
    private TextureMapView mapView;
    private TextView gpsStatusView;
    private View gpsStatusBadTips;
    private TextView previewView;
    private TextView distanceView;
    private View locationButton;

    public MarsMapView(Context context) {
        super(context);
    }

    public MarsMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarsMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mapView = (TextureMapView) findViewById(R.id.baidu_map);
        locationButton = findViewById(R.id.btn_location);
        gpsStatusView = (TextView) findViewById(R.id.gps_status);
        gpsStatusBadTips = findViewById(R.id.gps_status_bad_tips);

        previewView = (TextView) findViewById(R.id.preview);
        distanceView = (TextView) findViewById(R.id.distance);

        findViewById(R.id.zoom_out).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getBaiduMap().setMapStatus(MapStatusUpdateFactory.zoomOut());
            }
        });

        findViewById(R.id.zoom_in).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getBaiduMap().setMapStatus(MapStatusUpdateFactory.zoomIn());
            }
        });

        // Buildings are turned off and the map's built-in zoom controls are hidden, since the
        // layout's own zoom_in and zoom_out buttons take their place.
        getBaiduMap().setBuildingsEnabled(false);
        mapView.showZoomControls(false);

        gpsStatusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The badge text itself serves as the state. Only the exact string set by
                // showGpsBad opens the dialog, so changing that text in one place requires
                // changing it in the other.
                if ("GPS信号差".equals(gpsStatusView.getText().toString())) {
                    GpsBadDialogFragment.Companion.show();
                }
            }
        });
    }

    public TextureMapView getMapView() {
        return mapView;
    }

    public BaiduMap getBaiduMap() {
        return mapView.getMap();
    }

    public TextView getPreview() {
        return previewView;
    }

    public TextView getDistance() {
        return distanceView;
    }

    public void showGpsGood() {
        gpsStatusView.setBackgroundResource(R.drawable.jl_bg_ditu_lv);
        gpsStatusView.setTextColor(Color.parseColor("#FFFFFF"));
        gpsStatusView.setText("GPS信号良好");
        gpsStatusView.setVisibility(VISIBLE);

        // The tips view is hidden here and shown in showGpsBad, so it follows the badge state set
        // by these two methods.
        gpsStatusBadTips.setVisibility(GONE);
    }

    public void showGpsBad() {
        gpsStatusView.setBackgroundResource(R.drawable.jl_bg_ditu_hong);
        gpsStatusView.setTextColor(Color.parseColor("#F12424"));
        gpsStatusView.setText("GPS信号差");
        gpsStatusView.setVisibility(VISIBLE);

        gpsStatusBadTips.setVisibility(VISIBLE);
    }

    public View getLocation() {
        return locationButton;
    }

    public void destroy() {
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
