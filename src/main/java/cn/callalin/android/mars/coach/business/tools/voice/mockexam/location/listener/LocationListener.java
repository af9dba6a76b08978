package cn.callalin.android.mars.coach.business.tools.voice.mockexam.location.listener;

import com.baidu.mapapi.model.LatLng;

/**
 * 位置变化监听
 */
public interface LocationListener {

    /**
     * 位置变化时触发
     *
     * @param location 新位置
     * @param accuracy 准确性
     * @param direction 方向
     */
    void onLocationChanged(LatLng location, float accuracy, float direction);
}
