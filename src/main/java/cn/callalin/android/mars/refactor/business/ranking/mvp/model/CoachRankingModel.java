/*
 * Serializable record for one coach in a ranking. It holds rank and rank change, coach and jiaxiao
 * identity, various counts and scores, like state, badge and status codes, and a CoachType
 * category. It is a plain bean with no logic beyond the comparison in isCoachZaned and the
 * widening in getCertificationStatus. Because it implements Serializable, every field type must
 * stay serializable, and renaming fields or enum constants breaks reading back stored instances.
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

/**
 * Nothing is validated. Numbers default to 0 and strings to null until set, so a rankNum of 0
 * cannot be told apart from one that was never set.
 */
public class CoachRankingModel implements BaseModel, Serializable {
    /**
     * 名次
     */
    private long rankNum;
    /**
     * 变化
     */
    private int rankDiff;
    /**
     * 教练id
     */
    private long coachId;
    /**
     * 教练姓名
     */
    private String name;
    /**
     * 驾校id
     */
    private long jiaxiaoId;
    /**
     * 驾校名称
     */
    private String jiaxiaoName;
    /**
     * 教练头像
     */
    private String avatar;
    /**
     * 点评数
     */
    private long dianpingCount;
    private long earnCount;
    /**
     * 预约人数
     */
    private long bookCount;
    /**
     * 总分
     */
    private float score;
    /**
     * 报名人数
     */
    private long studentCount;

    /**
     * 任务分值
     */
    private float taskScore;

    /**
     * 赞的数量
     */
    private long coachZanCount;

    /**
     * 是否赞过
     */
    private boolean coachZaned;

    /**
     * 所获荣誉个数
     */
    private int certificateCount;

    /**
     * 金牌教练
     */
    private int goldCoach;

    /**
     * 驾校星级
     */
    private int jiaxiaoStar;

    /**
     * 教学年龄
     */
    private int teachAge;

    /**
     * 认证状态
     */
    private int certificationStatus;

    /**
     * 是否显示营销活动图标
     */
    private boolean showMarketingActivityIcon;

    /**
     * 电话号码
     */
    private String phone;

    private String loginLiveness;

    /**
     * 合作类型
     */
    private int cooperationType;

    private boolean bookCourseSuccess;

    /**
     * Java serializes enum constants by name, so renaming any of the four constants stops older
     * serialized records from being read back.
     */
    public enum CoachType {
        NON_TYPE, COACH_SELF, COMMON_COACH, COACH_STAR
    }

    /**
     * Starts as COMMON_COACH rather than null, so getType is non-null unless setType(null) is
     * called.
     */
    private CoachType type = CoachType.COMMON_COACH;

    private int registerCount;
    private long viewCount;
    /**
     * Field-based serializers see the name isDefaultType, while bean-style tools derive the
     * property defaultType from isDefaultType() and setDefaultType().
     */
    private boolean isDefaultType;

    // 步骤得分
    private float stepScore;

    private boolean myCoach;

    public long getCoachId() {
        return coachId;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getJiaxiaoId() {
        return jiaxiaoId;
    }

    public void setJiaxiaoId(long jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
    }

    public String getJiaxiaoName() {
        return jiaxiaoName;
    }

    public void setJiaxiaoName(String jiaxiaoName) {
        this.jiaxiaoName = jiaxiaoName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getDianpingCount() {
        return dianpingCount;
    }

    public void setDianpingCount(long dianpingCount) {
        this.dianpingCount = dianpingCount;
    }

    public long getEarnCount() {
        return earnCount;
    }

    public void setEarnCount(long earnCount) {
        this.earnCount = earnCount;
    }

    public long getBookCount() {
        return bookCount;
    }

    public void setBookCount(long bookCount) {
        this.bookCount = bookCount;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public long getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(long studentCount) {
        this.studentCount = studentCount;
    }

    public float getTaskScore() {
        return taskScore;
    }

    public void setTaskScore(float taskScore) {
        this.taskScore = taskScore;
    }

    public long getCoachZanCount() {
        return coachZanCount;
    }

    public void setCoachZanCount(long coachZanCount) {
        this.coachZanCount = coachZanCount;
    }

    /**
     * Both sides are primitive booleans, so this returns exactly the stored coachZaned value.
     */
    public boolean isCoachZaned() {
        return coachZaned == Boolean.TRUE.booleanValue();
    }

    public void setCoachZaned(boolean coachZaned) {
        this.coachZaned = coachZaned;
    }

    public long getRankNum() {
        return rankNum;
    }

    public void setRankNum(long rankNum) {
        this.rankNum = rankNum;
    }

    public int getGoldCoach() {
        return goldCoach;
    }

    public void setGoldCoach(int goldCoach) {
        this.goldCoach = goldCoach;
    }

    public int getJiaxiaoStar() {
        return jiaxiaoStar;
    }

    public void setJiaxiaoStar(int jiaxiaoStar) {
        this.jiaxiaoStar = jiaxiaoStar;
    }

    /**
     * The field and setter are int but this returns long. The value widens without loss, so a
     * stored 2 comes back as 2L.
     */
    public long getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public int getCooperationType() {
        return cooperationType;
    }

    public void setCooperationType(int cooperationType) {
        this.cooperationType = cooperationType;
    }

    /**
     * rankDiff is an int here, while SchoolRankingModel keeps its rankDiff as a long. It is stored
     * as given, sign included, and is never computed from rankNum.
     */
    public int getRankDiff() {
        return rankDiff;
    }

    public void setRankDiff(int rankDiff) {
        this.rankDiff = rankDiff;
    }

    public int getRegisterCount() {
        return registerCount;
    }

    public void setRegisterCount(int registerCount) {
        this.registerCount = registerCount;
    }

    public int getCertificateCount() {
        return certificateCount;
    }

    public void setCertificateCount(int certificateCount) {
        this.certificateCount = certificateCount;
    }

    public long getViewCount() {
        return viewCount;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    public boolean isDefaultType() {
        return isDefaultType;
    }

    /**
     * The parameter name differs from the field, so no this qualifier is needed to write
     * isDefaultType.
     */
    public void setDefaultType(boolean defaultType) {
        isDefaultType = defaultType;
    }

    public float getStepScore() {
        return stepScore;
    }

    public void setStepScore(float stepScore) {
        this.stepScore = stepScore;
    }

    public boolean isMyCoach() {
        return myCoach;
    }

    public void setMyCoach(boolean myCoach) {
        this.myCoach = myCoach;
    }

    public int getTeachAge() {
        return teachAge;
    }

    public void setTeachAge(int teachAge) {
        this.teachAge = teachAge;
    }

    public boolean isShowMarketingActivityIcon() {
        return showMarketingActivityIcon;
    }

    public void setShowMarketingActivityIcon(boolean showMarketingActivityIcon) {
        this.showMarketingActivityIcon = showMarketingActivityIcon;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLoginLiveness() {
        return loginLiveness;
    }

    public void setLoginLiveness(String loginLiveness) {
        this.loginLiveness = loginLiveness;
    }

    public boolean isBookCourseSuccess() {
        return bookCourseSuccess;
    }

    public void setBookCourseSuccess(boolean bookCourseSuccess) {
        this.bookCourseSuccess = bookCourseSuccess;
    }

    public CoachType getType() {
        return type;
    }

    /**
     * Accepts null, which replaces the COMMON_COACH default, and getType then returns null.
     */
    public void setType(CoachType type) {
        this.type = type;
    }
}
