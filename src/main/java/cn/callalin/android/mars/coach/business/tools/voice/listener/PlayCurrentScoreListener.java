/*
 * One no-argument callback for a request to play the current score.
 */
package cn.callalin.android.mars.coach.business.tools.voice.listener;

public interface PlayCurrentScoreListener {

    void onPlayCurrentScore();
}
