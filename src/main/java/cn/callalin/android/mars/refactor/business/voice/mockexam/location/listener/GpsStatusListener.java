package cn.callalin.android.mars.refactor.business.voice.mockexam.location.listener;

/**
 * 用于监听GPS被开启或关闭的接口，由需要的地方实现
 */
public interface GpsStatusListener {

    /**
     * GPS开启时被回调
     */
    void onGpsStarted();

    /**
     * GPS关闭时被回调
     */
    void onGpsStopped();
}
