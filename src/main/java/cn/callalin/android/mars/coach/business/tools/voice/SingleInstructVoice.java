/*
 * Fixed set of instruction prompt sounds, each carrying an integer pattern number returned by
 * getPattern.
 */
package cn.callalin.android.mars.coach.business.tools.voice;

/**
 * 指令提示音枚举
 */
public enum SingleInstructVoice {
    START_VOICE(1), // 起步
    STOP_VOICE(2), // 停车
    BLOCK_VOICE(3); // 拥堵

    private int pattern;

    SingleInstructVoice(int pattern) {
        this.pattern = pattern;
    }

    public int getPattern() {
        return pattern;
    }

}
