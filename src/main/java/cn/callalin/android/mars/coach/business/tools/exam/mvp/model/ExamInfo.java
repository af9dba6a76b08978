package cn.callalin.android.mars.coach.business.tools.exam.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * One student's mock-exam summary in the exam list: who, the average, the recent scores and when
 * the last exam was taken.
 */
public class ExamInfo implements BaseModel, Serializable {
    public String avatar;
    public String name;
    public int avgScore;
    public long lastExamTime;
    public List<Score> scoreList;

    public static class Score implements Serializable {
        public int score;
    }
}
