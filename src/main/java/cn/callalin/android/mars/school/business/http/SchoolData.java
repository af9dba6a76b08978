/*
 * Carries a driving school's statistics as SchoolApi.getSchoolData returns them. These cover
 * identity fields, today and total counts for views, students, coach and school inquiries, reviews
 * and Q&A, city-rank percentages, and nested chart data held in CountDataModel and RatioDataModel
 * lists plus an ExamScoreDataModel. The class implements Serializable and BaseModel, so one object
 * can be passed wherever either type is expected. The fields are public and mirrored by accessors;
 * most are primitives that read as 0 when unset, while the two Q&A counts are boxed Long and the
 * nested lists and object start out null.
 */
package cn.callalin.android.mars.school.business.http;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 驾校统计数据
 */
public class SchoolData implements Serializable,BaseModel{

    /**
     * 驾校ID
     */
    public long jiaxiaoId;

    /**
     * 驾校编码
     */
    public String jiaxiaoCode;

    /**
     * 驾校名称
     */
    public String jiaxiaoName;

    /**
     * 驾校logo地址
     */
    public String jiaxiaoLogo;

    /**
     * 驾校在城市中的排名
     */
    public int jiaxiaoRank;

    /**
     * 当天驾校带学员数量
     */
    public long studentTodayCount;

    /**
     * 驾校带学员总数量
     */
    public long studentTotalCount;

    /**
     * 当天驾校浏览数量
     */
    public long viewTodayCount;

    /**
     * 驾校浏览总数量
     */
    public long viewTotalCount;

    /**
     * 驾校浏览总量在城市中的百分比
     */
    public long viewTotalCountCityRankPercent;

    /**
     * 驾校带学员总量在城市中的百分比
     */
    public long studentTotalCountCityRankPercent;

    /**
     * 驾校下教练当天咨询数量
     */
    public long coachTodayCount;

    /**
     * 驾校下教练咨询总数量
     */
    public long coachTotalCount;

    /**
     * 驾校咨询总量在城市中的百分比
     */
    public long coachTotalCountCityRankPercent;

    /**
     * 驾校点评数量
     */
    public long dianpingTotalCount;
    /**
     * 驾校点评今日新增数量
     */
    public long dianpingTodayCount;

    /**
     * 驾校咨询数量
     */
    public long inquiryTotalCount;

    /**
     * 驾校咨询今日新增数量
     */
    public long inquiryTodayCount;

    /**
     * 系统推荐学车问答今日新增数量
     */
    public Long wendaTodayCount;

    /**
     * 系统推荐学车问答总数量
     */
    public Long wendaTotalCount;

    /**
     * 驾校咨询总量在城市中的百分比
     */
    public long inquiryTotalCountCityRankPercent;

    /**
     * 当前驾校统计数据状态
     */
    public int statInfoStatus;

    /**
     * 教练点评总数
     */
    public long coachDianpingTotalCount;

    /**
     * 教练咨询总数
     */
    public long coachInquiryTotalCount;

    /**
     * 教练获得总礼物数量
     */
    public long coachGiftTotalCount;

    /**
     * 教练带学员总数
     */
    public long coachStudentTotalCount;

    /**
     * 近期每日浏览统计数据
     */
    public List<CountDataModel> recentViewDayCount;

    /**
     * 来源分析数据
     */
    public List<RatioDataModel> jiaxiaoViewSourceRatio;

    /**
     * 学员性别分析数据
     */
    public List<RatioDataModel> studentGenderRatio;

    /**
     * 学员考试成绩分析数据
     */
    public ExamScoreDataModel studentExamScoreRatio;

    /**
     * The count and percentage getters return the raw primitive field, so a value the payload
     * never supplied reads as 0 rather than as missing.
     */
    public long getCoachDianpingTotalCount() {
        return coachDianpingTotalCount;
    }

    public long getCoachGiftTotalCount() {
        return coachGiftTotalCount;
    }

    public long getCoachInquiryTotalCount() {
        return coachInquiryTotalCount;
    }

    public long getCoachStudentTotalCount() {
        return coachStudentTotalCount;
    }

    public long getCoachTodayCount() {
        return coachTodayCount;
    }

    public long getCoachTotalCount() {
        return coachTotalCount;
    }

    public long getCoachTotalCountCityRankPercent() {
        return coachTotalCountCityRankPercent;
    }

    public long getDianpingTodayCount() {
        return dianpingTodayCount;
    }

    public long getDianpingTotalCount() {
        return dianpingTotalCount;
    }

    public long getInquiryTodayCount() {
        return inquiryTodayCount;
    }

    public long getInquiryTotalCount() {
        return inquiryTotalCount;
    }

    public long getInquiryTotalCountCityRankPercent() {
        return inquiryTotalCountCityRankPercent;
    }

    /**
     * Parses the stored String code into a long and returns 0 whenever parsing throws. That covers
     * a null code, a non-numeric code such as "A12", and a number beyond the long range. Leading
     * zeros are lost, so "0571" becomes 571, and a genuine code of "0" cannot be told apart from a
     * failure.
     */
    public long getJiaxiaoCode() {
        try {
            return Long.parseLong(jiaxiaoCode);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns the numeric school id, which is separate from the code that getJiaxiaoCode parses.
     */
    public long getJiaxiaoId() {
        return jiaxiaoId;
    }

    public String getJiaxiaoLogo() {
        return jiaxiaoLogo;
    }

    public String getJiaxiaoName() {
        return jiaxiaoName;
    }

    public int getJiaxiaoRank() {
        return jiaxiaoRank;
    }

    /**
     * Returns the list reference itself, so changes made through it are seen by this object, and
     * it is null until set.
     */
    public List<RatioDataModel> getJiaxiaoViewSourceRatio() {
        return jiaxiaoViewSourceRatio;
    }

    /**
     * Returns the stored list reference for the recent daily views, which is null when no list was
     * ever set.
     */
    public List<CountDataModel> getRecentViewDayCount() {
        return recentViewDayCount;
    }

    public int getStatInfoStatus() {
        return statInfoStatus;
    }

    /**
     * The exam data nests subject and then window (kemu1 or kemu4, then day0, day7 or day30), and
     * each level stays null unless set, so callers walking down must check every step.
     */
    public ExamScoreDataModel getStudentExamScoreRatio() {
        return studentExamScoreRatio;
    }

    /**
     * Like the other list getters, this returns the stored reference, which may be null.
     */
    public List<RatioDataModel> getStudentGenderRatio() {
        return studentGenderRatio;
    }

    public long getStudentTodayCount() {
        return studentTodayCount;
    }

    public long getStudentTotalCount() {
        return studentTotalCount;
    }

    public long getStudentTotalCountCityRankPercent() {
        return studentTotalCountCityRankPercent;
    }

    public long getViewTodayCount() {
        return viewTodayCount;
    }

    public long getViewTotalCount() {
        return viewTotalCount;
    }

    public long getViewTotalCountCityRankPercent() {
        return viewTotalCountCityRankPercent;
    }

    /**
     * Unlike the other counts this is a boxed Long, so it can be null when absent, and unboxing it
     * into a long needs a null check first.
     */
    public Long getWendaTodayCount() {
        return wendaTodayCount;
    }

    /**
     * Boxed like getWendaTodayCount, so a missing total comes back as null rather than 0.
     */
    public Long getWendaTotalCount() {
        return wendaTotalCount;
    }

    /**
     * The setters only assign their field; they do no validation and do not cross-check totals
     * against today's counts.
     */
    public void setCoachDianpingTotalCount(long coachDianpingTotalCount) {
        this.coachDianpingTotalCount = coachDianpingTotalCount;
    }

    public void setCoachGiftTotalCount(long coachGiftTotalCount) {
        this.coachGiftTotalCount = coachGiftTotalCount;
    }

    public void setCoachInquiryTotalCount(long coachInquiryTotalCount) {
        this.coachInquiryTotalCount = coachInquiryTotalCount;
    }

    public void setCoachStudentTotalCount(long coachStudentTotalCount) {
        this.coachStudentTotalCount = coachStudentTotalCount;
    }

    public void setCoachTodayCount(long coachTodayCount) {
        this.coachTodayCount = coachTodayCount;
    }

    public void setCoachTotalCount(long coachTotalCount) {
        this.coachTotalCount = coachTotalCount;
    }

    public void setCoachTotalCountCityRankPercent(long coachTotalCountCityRankPercent) {
        this.coachTotalCountCityRankPercent = coachTotalCountCityRankPercent;
    }

    public void setDianpingTodayCount(long dianpingTodayCount) {
        this.dianpingTodayCount = dianpingTodayCount;
    }

    public void setDianpingTotalCount(long dianpingTotalCount) {
        this.dianpingTotalCount = dianpingTotalCount;
    }

    public void setInquiryTodayCount(long inquiryTodayCount) {
        this.inquiryTodayCount = inquiryTodayCount;
    }

    public void setInquiryTotalCount(long inquiryTotalCount) {
        this.inquiryTotalCount = inquiryTotalCount;
    }

    public void setInquiryTotalCountCityRankPercent(long inquiryTotalCountCityRankPercent) {
        this.inquiryTotalCountCityRankPercent = inquiryTotalCountCityRankPercent;
    }

    /**
     * Stores the code as a String, while getJiaxiaoCode reads it back as a long, using 0 when it
     * cannot be parsed.
     */
    public void setJiaxiaoCode(String jiaxiaoCode) {
        this.jiaxiaoCode = jiaxiaoCode;
    }

    public void setJiaxiaoId(long jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
    }

    /**
     * Returns this so calls can be chained, as in
     * data.setJiaxiaoLogo(url).setJiaxiaoName(name).setJiaxiaoRank(3).
     */
    public SchoolData setJiaxiaoLogo(String jiaxiaoLogo) {
        this.jiaxiaoLogo = jiaxiaoLogo;
        return this;
    }

    /**
     * A chained setter like setJiaxiaoLogo; the other setters return void and cannot be chained.
     */
    public SchoolData setJiaxiaoName(String jiaxiaoName) {
        this.jiaxiaoName = jiaxiaoName;
        return this;
    }

    /**
     * The last of the three chained setters, again returning this.
     */
    public SchoolData setJiaxiaoRank(int jiaxiaoRank) {
        this.jiaxiaoRank = jiaxiaoRank;
        return this;
    }

    public void setJiaxiaoViewSourceRatio(List<RatioDataModel> jiaxiaoViewSourceRatio) {
        this.jiaxiaoViewSourceRatio = jiaxiaoViewSourceRatio;
    }

    public void setRecentViewDayCount(List<CountDataModel> recentViewDayCount) {
        this.recentViewDayCount = recentViewDayCount;
    }

    public void setStatInfoStatus(int statInfoStatus) {
        this.statInfoStatus = statInfoStatus;
    }

    /**
     * Replaces the whole nested exam-score object; the getter later returns this same reference.
     */
    public void setStudentExamScoreRatio(ExamScoreDataModel studentExamScoreRatio) {
        this.studentExamScoreRatio = studentExamScoreRatio;
    }

    public void setStudentGenderRatio(List<RatioDataModel> studentGenderRatio) {
        this.studentGenderRatio = studentGenderRatio;
    }

    public void setStudentTodayCount(long studentTodayCount) {
        this.studentTodayCount = studentTodayCount;
    }

    public void setStudentTotalCount(long studentTotalCount) {
        this.studentTotalCount = studentTotalCount;
    }

    public void setStudentTotalCountCityRankPercent(long studentTotalCountCityRankPercent) {
        this.studentTotalCountCityRankPercent = studentTotalCountCityRankPercent;
    }

    public void setViewTodayCount(long viewTodayCount) {
        this.viewTodayCount = viewTodayCount;
    }

    public void setViewTotalCount(long viewTotalCount) {
        this.viewTotalCount = viewTotalCount;
    }

    public void setViewTotalCountCityRankPercent(long viewTotalCountCityRankPercent) {
        this.viewTotalCountCityRankPercent = viewTotalCountCityRankPercent;
    }

    /**
     * Takes a boxed Long, so null may be stored here, and getWendaTodayCount will return it as is.
     */
    public void setWendaTodayCount(Long wendaTodayCount) {
        this.wendaTodayCount = wendaTodayCount;
    }

    /**
     * Also accepts null, matching the boxed total getter.
     */
    public void setWendaTotalCount(Long wendaTotalCount) {
        this.wendaTotalCount = wendaTotalCount;
    }
}
