/*
 * Plain holder for the two icon data objects on the "my" page. It is serializable, so it can be
 * passed in a Bundle or Intent, and both values stay null when the no-argument constructor is
 * used.
 */
package cn.callalin.android.mars.coach.business.mine.http.data;

import java.io.Serializable;

/**
 * 我的页面 icon 数据
 */
public class MyPageIconData implements Serializable {

    /**
     * 关注官方 icon 数据
     */
    private FollowOfficialData followOfficialData;
    /**
     * 学员评分 icon 数据
     */
    private StudentScoreData studentScoreData;

    public MyPageIconData() {
    }

    /**
     * The values are stored as given, so either one may be null and the getters then return null.
     */
    public MyPageIconData(FollowOfficialData followOfficialData, StudentScoreData studentScoreData) {
        this.followOfficialData = followOfficialData;
        this.studentScoreData = studentScoreData;
    }

    public FollowOfficialData getFollowOfficialData() {
        return followOfficialData;
    }

    public StudentScoreData getStudentScoreData() {
        return studentScoreData;
    }
}
