/*
 * One no-argument callback: implementers get the notification and no data.
 */
package cn.callalin.android.mars.coach.business.tools.voice.listener;

public interface VoiceResultListener {

    void onVoiceResult();
}
