/*
 * Models a full coach ranking row, adding school, contact, score, activity and like counters to
 * the base row fields. Unlike its base class, it keeps its CoachType in a field and overrides both
 * getType and setType. A caller can therefore re-mark a row, for example as the viewer's own, the
 * school star or a logged-out placeholder. Rows of this class arrive inside CoachRankingListModel
 * from the coach ranking calls.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.model;

public class CoachRankingModel extends BaseCoachRankModel {

    public long jiaxiaoId;
    public String phone;
    /**
     * Declared long here, while the gift-reward rank in the base class is an int.
     */
    public long rankNum;
    public float score;
    public int teachAge;
    public long studentCount;
    public int cooperationType;
    public float stepScore;
    public float taskScore;
    public int registerCount;
    public int certificateCount;
    public long bookCount;
    public long viewCount;
    public long dianpingCount;
    public String loginLiveness;
    public long earnCount;
    public boolean myCoach;
    public int certificationStatus;
    /**
     * Declared int here, whereas SchoolRankingModel keeps its rank difference as a long.
     */
    public int rankDiff;
    public boolean showMarketingActivityIcon;
    public long coachZanCount;
    public boolean coachZaned;
    public int jiaxiaoStar;
    public boolean bookCourseSuccess;

    public boolean isDefaultType; //决定当前item是什么类型



    /**
     * Starts as COMMON_COACH, which getType returns until setType or a direct assignment changes
     * it.
     */
    public CoachType type = CoachType.COMMON_COACH;


    public int voiceRankStatus; // 声音排行认证状态
    public long getBookCount() {
        return bookCount;
    }

    public int getCertificateCount() {
        return certificateCount;
    }

    /**
     * Widens the int field to a long on read. The setter still takes an int, so values outside the
     * int range cannot be stored.
     */
    public long getCertificationStatus() {
        return certificationStatus;
    }

    public long getCoachZanCount() {
        return coachZanCount;
    }

    public int getCooperationType() {
        return cooperationType;
    }

    public long getDianpingCount() {
        return dianpingCount;
    }

    public long getEarnCount() {
        return earnCount;
    }

    public long getJiaxiaoId() {
        return jiaxiaoId;
    }

    public int getJiaxiaoStar() {
        return jiaxiaoStar;
    }

    public String getLoginLiveness() {
        return loginLiveness;
    }

    public String getPhone() {
        return phone;
    }

    public int getRankDiff() {
        return rankDiff;
    }

    public long getRankNum() {
        return rankNum;
    }

    public int getRegisterCount() {
        return registerCount;
    }

    public float getScore() {
        return score;
    }

    public float getStepScore() {
        return stepScore;
    }

    public long getStudentCount() {
        return studentCount;
    }

    public float getTaskScore() {
        return taskScore;
    }

    public int getTeachAge() {
        return teachAge;
    }

    /**
     * Overrides the base method, which always returns COMMON_COACH. Rows of this class report
     * whatever type was last stored.
     */
    @Override
    public CoachType getType() {
        return type;
    }

    public long getViewCount() {
        return viewCount;
    }

    public boolean isBookCourseSuccess() {
        return bookCourseSuccess;
    }

    public boolean isCoachZaned() {
        // The comparison with Boolean.TRUE unboxes to a plain boolean test, so this returns
        // exactly the field's value.
        return coachZaned == Boolean.TRUE;
    }

    /**
     * The getter is isDefaultType() and the setter is setDefaultType. JavaBeans-style tools
     * therefore see the property as defaultType, not isDefaultType.
     */
    public boolean isDefaultType() {
        return isDefaultType;
    }

    public boolean isMyCoach() {
        return myCoach;
    }

    public boolean isShowMarketingActivityIcon() {
        return showMarketingActivityIcon;
    }

    public void setBookCount(long bookCount) {
        this.bookCount = bookCount;
    }

    public void setBookCourseSuccess(boolean bookCourseSuccess) {
        this.bookCourseSuccess = bookCourseSuccess;
    }

    public void setCertificateCount(int certificateCount) {
        this.certificateCount = certificateCount;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public void setCoachZanCount(long coachZanCount) {
        this.coachZanCount = coachZanCount;
    }

    public void setCoachZaned(boolean coachZaned) {
        this.coachZaned = coachZaned;
    }

    public void setCooperationType(int cooperationType) {
        this.cooperationType = cooperationType;
    }

    /**
     * Writes the isDefaultType field, which isDefaultType() returns.
     */
    public void setDefaultType(boolean defaultType) {
        isDefaultType = defaultType;
    }

    public void setDianpingCount(long dianpingCount) {
        this.dianpingCount = dianpingCount;
    }

    public void setEarnCount(long earnCount) {
        this.earnCount = earnCount;
    }

    public void setJiaxiaoId(long jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
    }

    public void setJiaxiaoStar(int jiaxiaoStar) {
        this.jiaxiaoStar = jiaxiaoStar;
    }

    public void setLoginLiveness(String loginLiveness) {
        this.loginLiveness = loginLiveness;
    }

    public void setMyCoach(boolean myCoach) {
        this.myCoach = myCoach;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRankDiff(int rankDiff) {
        this.rankDiff = rankDiff;
    }

    public void setRankNum(long rankNum) {
        this.rankNum = rankNum;
    }

    public void setRegisterCount(int registerCount) {
        this.registerCount = registerCount;
    }


    public void setScore(float score) {
        this.score = score;
    }

    public void setShowMarketingActivityIcon(boolean showMarketingActivityIcon) {
        this.showMarketingActivityIcon = showMarketingActivityIcon;
    }

    public void setStepScore(float stepScore) {
        this.stepScore = stepScore;
    }

    public void setStudentCount(long studentCount) {
        this.studentCount = studentCount;
    }

    public void setTaskScore(float taskScore) {
        this.taskScore = taskScore;
    }

    public void setTeachAge(int teachAge) {
        this.teachAge = teachAge;
    }

    /**
     * Unlike the base no-op, this stores the value. Passing null makes getType return null.
     */
    @Override
    public void setType(CoachType type) {
        this.type = type;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    public int getVoiceRankStatus() {
        return voiceRankStatus;
    }

    public void setVoiceRankStatus(int voiceRankStatus) {
        this.voiceRankStatus = voiceRankStatus;
    }
}
