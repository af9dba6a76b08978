package cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.model;

/**
 * 语音包中一个科目（如 kemu2、kemu3_light）的语音编码
 */
public class SubjectItemModel {

    private String subjectType;
    private int code;

    public String getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
