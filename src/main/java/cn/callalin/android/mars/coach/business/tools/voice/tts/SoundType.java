/*
 * Pairs the two voice names passed to the synthesizer with an int code, 0 or 1, that can be stored
 * as a number.
 */
package cn.callalin.android.mars.coach.business.tools.voice.tts;

public enum SoundType {

    FEMALE("xiaoyan", 0), MALE("xiaoyu", 1);

    public String type;
    public int sex;

    private SoundType(String type, int sex) {
        this.type = type;
        this.sex = sex;
    }

    public int getSex() {
        return sex;
    }

    public String getType() {
        return type;
    }

    /**
     * Any code other than 0, such as 5 or -1, falls back to MALE.
     */
    public static SoundType from(int sex) {
        if (sex == FEMALE.sex) {
            return FEMALE;
        } else {
            return MALE;
        }
    }
}
