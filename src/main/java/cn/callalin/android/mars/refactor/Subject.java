/*
 * Describes the three exam subjects, each with a subject number, full and short Chinese names and
 * an id. It also maps an incoming subject number to one of these constants.
 */
package cn.callalin.android.mars.refactor;

import java.io.Serializable;

public enum Subject implements Serializable {
    TWO(2, "科目二", "科二", 200),
    THREE(3, "科目三", "科三", 301),
    LIGHT(30, "灯光语音", "灯光", 300);

    private int subject;
    private String subjectName;
    private String shortName;
    private int id;

    private Subject(int subject, String subjectName, String shortName, int id) {
        this.subject = subject;
        this.subjectName = subjectName;
        this.shortName = shortName;
        this.id = id;
    }

    public static Subject from(int subject) {
        // Input 1 maps to LIGHT even though LIGHT's own subject field is 30. So
        // from(LIGHT.getSubject()) returns TWO rather than LIGHT, as does any other unknown
        // number.
        if (subject == 1) {
            return LIGHT;
        }else if (subject == 2){
            return TWO;
        }else if (subject == 3){
            return THREE;
        }
        return TWO;
    }

    public int getSubject() {
        return subject;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getShortName() {
        return shortName;
    }

    public int getId() {
        return id;
    }
}
