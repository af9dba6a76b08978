/*
 * Callback that reports a boolean enabled state through onTitleLightChanged.
 */
package cn.callalin.android.mars.coach.business.tools.voice.setting.listener;

public interface TitleLightListener {
    void onTitleLightChanged(boolean enable);
}
