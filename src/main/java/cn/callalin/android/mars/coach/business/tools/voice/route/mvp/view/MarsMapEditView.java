/*
 * A map editing screen built from a layout resource: after inflation it looks up a Baidu texture
 * map, a GPS status label, zoom, locate and fit buttons, a distance label, point editing buttons,
 * an order panel and an exit button, and exposes them as public fields and getters for a presenter
 * to wire up. Nothing is bound in the constructors, so the fields stay null unless the view is
 * created through newInstance or XML inflation. destroy releases the map and clears it. The two
 * GPS methods restyle one shared status label.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.mars.coach.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;

public class MarsMapEditView extends RelativeLayout implements PresenterView {

    /**
     * All of these are null until initView runs from onFinishInflate; mapView becomes null again
     * after destroy.
     */
    public TextureMapView mapView;
    public TextView gpsStatus;
    public ImageView zoomIn;
    public ImageView zoomOut;
    public ImageView btnLocation;
    public ImageView fitCenter;
    public TextView distance;
    public TextView add;
    public TextView relocation;
    public TextView replace;
    public TextView delete;
    public View orderLayout;
    public TextView orderDesc;
    public TextView btnExit;

    public MarsMapEditView(Context context) {
        super(context);
    }

    public MarsMapEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories inflate the same layout resource, and the cast only succeeds when that
     * layout's root element is this class.
     */
    public static MarsMapEditView newInstance(ViewGroup parent) {
        return (MarsMapEditView) ViewInflater.inflate(parent, 2131559079);
    }

    public static MarsMapEditView newInstance(Context context) {
        return (MarsMapEditView) ViewInflater.inflateFromContext(context, 2131559079);
    }

    /**
     * The null check and reset make a second call do nothing instead of destroying the map twice.
     */
    public void destroy() {
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
    }

    /**
     * Has no null guard, unlike MarsMapView.getBaiduMap, so it throws NullPointerException before
     * inflation or after destroy.
     */
    public BaiduMap getBaiduMap() {
        return mapView.getMap();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onFinishInflate() {
        // Child lookups must wait until here, because only now do the inflated children exist.
        super.onFinishInflate();

        initView();
    }

    /**
     * findViewById returns null for an id missing from the layout, and casting null succeeds, so
     * such a field silently stays null.
     */
    private void initView() {
        mapView = (TextureMapView) findViewById(R.id.map);
        gpsStatus = (TextView) findViewById(R.id.tv_gps_status);
        zoomIn = (ImageView) findViewById(R.id.zoomIn);
        zoomOut = (ImageView) findViewById(R.id.zoomOut);
        btnLocation = (ImageView) findViewById(R.id.btn_location);
        fitCenter = (ImageView) findViewById(R.id.fitCenter);
        distance = (TextView) findViewById(R.id.distance);
        add = (TextView) findViewById(R.id.add);
        relocation = (TextView) findViewById(R.id.relocation);
        replace = (TextView) findViewById(R.id.replace);
        delete = (TextView) findViewById(R.id.delete);
        orderLayout = findViewById(R.id.order_layout);
        orderDesc = (TextView) findViewById(R.id.order_desc);
        btnExit = (TextView) findViewById(R.id.btn_exit);
    }

    public TextureMapView getMapView() {
        return mapView;
    }

    public TextView getAdd() {
        return add;
    }

    public TextView getRelocation() {
        return relocation;
    }

    public TextView getReplace() {
        return replace;
    }

    public TextView getDelete() {
        return delete;
    }

    public ImageView getBtnLocation() {
        return btnLocation;
    }

    public ImageView getFitCenter() {
        return fitCenter;
    }

    public TextView getDistance() {
        return distance;
    }

    public ImageView getZoomIn() {
        return zoomIn;
    }

    public ImageView getZoomOut() {
        return zoomOut;
    }

    public TextView getBtnExit() {
        return btnExit;
    }

    public View getOrderLayout() {
        return orderLayout;
    }

    public TextView getOrderDesc() {
        return orderDesc;
    }

    /**
     * Each GPS method sets background, color, text and visibility, so whichever runs last fully
     * decides the label's look; neither method hides the label again.
     */
    public void showGpsGood() {
        gpsStatus.setBackgroundResource(2131231438);
        gpsStatus.setTextColor(Color.parseColor("#FFFFFF"));
        gpsStatus.setText("GPS信号良好");
        gpsStatus.setVisibility(View.VISIBLE);
    }

    public void showGpsBad() {
        gpsStatus.setBackgroundResource(2131231437);
        gpsStatus.setTextColor(Color.parseColor("#F12424"));
        gpsStatus.setText("GPS信号差");
        gpsStatus.setVisibility(View.VISIBLE);
    }
}
