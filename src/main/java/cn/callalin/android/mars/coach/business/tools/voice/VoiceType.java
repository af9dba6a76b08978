/*
 * Voice item kinds. Each carries a fixed integer code from 1 to 3, which getType returns.
 */
package cn.callalin.android.mars.coach.business.tools.voice;

public enum VoiceType {

    FIRST(1),
    END(2),
    DEAD_LOCK(3);

    public int type;

    VoiceType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
