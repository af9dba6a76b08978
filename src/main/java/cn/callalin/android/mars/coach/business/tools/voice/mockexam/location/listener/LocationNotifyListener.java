package cn.callalin.android.mars.coach.business.tools.voice.mockexam.location.listener;

/**
 * 位置变化通知监听
 */
public interface LocationNotifyListener {

    /**
     * 位置变化时触发
     */
    void onLocationNotify();

}
