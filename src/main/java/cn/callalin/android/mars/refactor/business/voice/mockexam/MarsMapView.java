/*
 * A RelativeLayout that wraps a Baidu TextureMapView with zoom buttons, a location button, a GPS
 * status badge with a tips view, and preview and distance labels. It exposes itself to presenters
 * as an MvpView. onFinishInflate finds each child by id and wires the clicks, so the getters only
 * work after the layout has been inflated. showGpsGood and showGpsBad switch the badge's style,
 * text and tips visibility. Tapping the badge opens the GPS dialog only while it shows the
 * bad-signal text. destroy releases the map and clears the field, which ends use of the map
 * methods.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.voice.fragment.GpsBadDialogFragment;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.TextureMapView;

public class MarsMapView extends RelativeLayout implements MvpView {

    public MarsMapView(Context context) {
        super(context);
    }

    public MarsMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarsMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * All six fields are null until onFinishInflate runs, and mapView is null again after destroy.
     */
    private TextureMapView mapView;
    private View locationButton;
    private TextView gpsStatusView;
    private View gpsStatusBadTips;
    private TextView previewView;
    private TextView distanceView;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mapView = (TextureMapView) findViewById(R.id.baidu_map);
        locationButton = findViewById(R.id.btn_location);
        gpsStatusView = (TextView) findViewById(R.id.gps_status);
        gpsStatusBadTips = findViewById(R.id.gps_status_bad_tips);
        previewView = (TextView) findViewById(R.id.preview);
        distanceView = (TextView) findViewById(R.id.distance);

        // Each button applies a one-step zoom change to the Baidu map.
        findViewById(R.id.zoom_out).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaiduMap().setMapStatus(MapStatusUpdateFactory.zoomOut());
            }
        });
        findViewById(R.id.zoom_in).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaiduMap().setMapStatus(MapStatusUpdateFactory.zoomIn());
            }
        });

        // Turns off building rendering and hides the map's own zoom controls, since the layout's
        // zoom_in and zoom_out buttons take their place.
        getBaiduMap().setBuildingsEnabled(false);
        mapView.showZoomControls(false);

        gpsStatusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the badge text with the exact string showGpsBad sets, so changing one
                // string without the other stops the dialog from opening.
                if ("GPS信号差".equals(gpsStatusView.getText().toString())) {
                    GpsBadDialogFragment.Companion.show();
                }
            }
        });
    }

    public TextureMapView getMapView() {
        return mapView;
    }

    /**
     * Throws NullPointerException before inflation or after destroy, because mapView is null then.
     */
    public BaiduMap getBaiduMap() {
        return mapView.getMap();
    }

    public TextView getPreview() {
        return previewView;
    }

    public TextView getDistance() {
        return distanceView;
    }

    /**
     * Shows the badge with the good-signal text and style, and hides the bad-signal tips.
     */
    public void showGpsGood() {
        gpsStatusView.setBackgroundResource(R.drawable.jl_bg_ditu_lv);
        gpsStatusView.setTextColor(Color.parseColor("#FFFFFF"));
        gpsStatusView.setText("GPS信号良好");
        gpsStatusView.setVisibility(VISIBLE);
        gpsStatusBadTips.setVisibility(GONE);
    }

    /**
     * Uses the same visible badge as the good state, but with red text and the bad-signal label,
     * and also shows the tips view.
     */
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

    /**
     * Passes the destroy call on to the map view and then nulls it, so a second call does nothing.
     * After this, getBaiduMap and the zoom buttons would throw.
     */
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
