/*
 * Callback that receives one boolean saying whether the title light is enabled.
 */
package cn.callalin.android.mars.refactor.business.voice.setting.listener;

public interface TitleLightListener {

    void onTitleLight(boolean lightEnabled);
}
