/*
 * Groups exam-score data per subject, with one ExamScoreDataByDateModel for each of two subjects.
 * Fastjson's JSONField annotations bind the upper-case JSON keys KEMU1 and KEMU4 to the lower-case
 * fields, and a key absent from the payload leaves its field null.
 */
package cn.callalin.android.mars.school.business.http;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ExamScoreDataModel implements Serializable {

    /**
     科目一数据
     */
    @JSONField(name = "KEMU1")
    public ExamScoreDataByDateModel kemu1;

    /**
     科目四数据
     */
    @JSONField(name = "KEMU4")
    public ExamScoreDataByDateModel kemu4;

    public ExamScoreDataByDateModel getKemu1() {
        return kemu1;
    }

    public ExamScoreDataByDateModel getKemu4() {
        return kemu4;
    }

    public void setKemu1(ExamScoreDataByDateModel kemu1) {
        this.kemu1 = kemu1;
    }

    public void setKemu4(ExamScoreDataByDateModel kemu4) {
        this.kemu4 = kemu4;
    }

}
