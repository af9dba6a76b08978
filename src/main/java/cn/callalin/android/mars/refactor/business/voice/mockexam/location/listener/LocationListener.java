/*
 * Callback contract delivering a position as a map LatLng together with distance and accuracy
 * values.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.location.listener;

import com.baidu.mapapi.model.LatLng;

/**
 * 用于提供位置变化监听的接口，由需要的地方实现。
 */
public interface LocationListener {

    void onLocationChanged(LatLng latLng, float distance, float accuracy);
}
