package cn.callalin.android.mars.coach.business.tools.voice.mockexam.location.listener;

/**
 * GPS开关监听
 */
public interface GpsStatusListener {

    /**
     * 打开
     */
    void onGpsOpened();

    /**
     * 关闭
     */
    void onGpsClosed();
}
