/*
 * A single callback with no arguments, so implementers learn only that an update happened.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.location.listener;

public interface LocationNotifyListener {

    /**
     * 位置更新
     */
    void onLocationNotify();

}
