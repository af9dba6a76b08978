/*
 * Enumerates the exam subjects plus two light-instruction entries. Each constant carries a numeric
 * code, a full and a short display name, a default id and a type key. from maps a code back to a
 * constant and parser maps a display name back, and each falls back to a fixed constant rather
 * than returning null. getVoicePackageId asks VoicePackageCacheManager for the id tied to this
 * constant.
 */
package cn.callalin.android.mars.coach;

import android.support.annotation.NonNull;

import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.VoicePackageCacheManager;

import java.io.Serializable;

public enum Subject implements Serializable {

    ONE(1, "科目一", "科一", 100, "kemu1"),
    TWO(2, "科目二", "科二", 200, "kemu2"),
    THREE(3, "科目三", "科三", 301, "kemu3"),
    FOUR(4, "科目四", "科四", 400, "kemu4"),
    LIGHT(30, "灯光语音", "灯光", 310, "kemu3_light"),
    LIGHT_SINGLE_ORDER(31, "单条指令", "科三灯光", 311, "kemu3_light_single_order");

    public int defaultId;
    public int subject;
    public String shortName;
    public String subjectName;
    public String subjectType;

    Subject(int subject, String subjectName, String shortName, int defaultId, String subjectType) {
        this.subject = subject;
        this.subjectName = subjectName;
        this.shortName = shortName;
        this.defaultId = defaultId;
        this.subjectType = subjectType;
    }

    /**
     * Matches the code against the subject values 1 to 4, 30 and 31. Any other value, such as 0 or
     * 5, falls back to TWO, so the result is never null.
     */
    @NonNull
    public static Subject from(int code) {
        if (code == 1) {
            return Subject.ONE;
        }
        if (code == 2) {
            return Subject.TWO;
        }
        if (code == 3) {
            return Subject.THREE;
        }
        if (code == 4) {
            return Subject.FOUR;
        }
        if (code == 30) {
            return Subject.LIGHT;
        }
        if (code == 31) {
            return Subject.LIGHT_SINGLE_ORDER;
        }
        return Subject.TWO;
    }

    /**
     * Matches the short name for the four numbered subjects but the full subjectName for LIGHT and
     * LIGHT_SINGLE_ORDER, so passing their short name 灯光 falls to the default ONE. A null argument
     * throws NullPointerException from the string switch.
     */
    public static Subject parser(String subjectName) {
        switch (subjectName) {
            case "科一":
                return ONE;
            case "科二":
                return TWO;
            case "科三":
                return THREE;
            case "科四":
                return FOUR;
            case "灯光语音":
                return LIGHT;
            case "单条指令":
                return LIGHT_SINGLE_ORDER;
            default:
                return ONE;
        }
    }

    public int getDefaultId() {
        return defaultId;
    }

    public String getShortName() {
        return shortName;
    }

    public int getSubject() {
        return subject;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getSubjectType() {
        return subjectType;
    }

    public int getVoicePackageId() {
        return VoicePackageCacheManager.INSTANCE.getSubjectId(this);
    }
}
