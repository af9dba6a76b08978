/*
 * Models one school row in the ranking: id, name, logo, city, certification, rank and its change,
 * score, student counts, previous nation and city ranks, star indices and a self flag. modelType
 * marks the row as a normal school or a no-school entry and defaults to COMMON. This class and its
 * nested Index are Serializable, so a row can be passed around whole.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

/**
 * 驾校排名 列表 每项数据 model
 *
 */
public class SchoolRankingModel implements Serializable, BaseModel {

    public long jiaxiaoId;         // 驾校ID
    public String name;            // 驾校名称
    public String logo;            // 驾校 logo 的 url
    public String cityName;        // 城市名称
    public int certificationStatus;// 驾校认证状态
    /**
     * rank and rankDiff are longs, while lastNationRank and lastCityRank below are ints.
     */
    public long rank;              // 驾校排名
    public long rankDiff;          // 排名差值
    public float score;            // 驾校得分
    public int totalStudentCount;  // 驾校总学员数
    public int weeklyStudentCount; // 驾校7天内新增学员数
    public int lastNationRank;     // 上次驾校全国排名
    public int lastCityRank;       // 上次驾校本市排名
    /**
     * Stays null unless set. Check it for null before calling getCityIndex or getNationIndex.
     */
    public Index index;            // 全国/本市 的 星星 关联 类
    /**
     * The getter is isSelf() and the setter is setSelf, so JavaBeans-style tools name this
     * property self.
     */
    public boolean isSelf;         // 标记是自己的学校
    /**
     * Defaults to COMMON, and only setModelType switches it to NO_SCHOOL.
     */
    public ItemType modelType = ItemType.COMMON;

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public String getCityName() {
        return cityName;
    }

    public Index getIndex() {
        return index;
    }

    public long getJiaxiaoId() {
        return jiaxiaoId;
    }

    public int getLastCityRank() {
        return lastCityRank;
    }

    public int getLastNationRank() {
        return lastNationRank;
    }

    public String getLogo() {
        return logo;
    }

    public ItemType getModelType() {
        return modelType;
    }

    public String getName() {
        return name;
    }

    public long getRank() {
        return rank;
    }

    public long getRankDiff() {
        return rankDiff;
    }

    public float getScore() {
        return score;
    }

    public int getTotalStudentCount() {
        return totalStudentCount;
    }

    public int getWeeklyStudentCount() {
        return weeklyStudentCount;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setIndex(Index index) {
        this.index = index;
    }

    public void setJiaxiaoId(long jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
    }

    public void setLastCityRank(int lastCityRank) {
        this.lastCityRank = lastCityRank;
    }

    public void setLastNationRank(int lastNationRank) {
        this.lastNationRank = lastNationRank;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setModelType(ItemType modelType) {
        this.modelType = modelType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRank(long rank) {
        this.rank = rank;
    }

    public void setRankDiff(long rankDiff) {
        this.rankDiff = rankDiff;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public void setTotalStudentCount(int totalStudentCount) {
        this.totalStudentCount = totalStudentCount;
    }

    public void setWeeklyStudentCount(int weeklyStudentCount) {
        this.weeklyStudentCount = weeklyStudentCount;
    }

    /**
     * City and nation star indices, kept as plain ints that read as zero until set.
     */
    public static class Index implements Serializable {

        public int cityIndex;
        public int nationIndex;

        public int getCityIndex() {
            return cityIndex;
        }

        public int getNationIndex() {
            return nationIndex;
        }

        public void setCityIndex(int cityIndex) {
            this.cityIndex = cityIndex;
        }

        public void setNationIndex(int nationIndex) {
            this.nationIndex = nationIndex;
        }
    }

    /**
     * The two school row kinds. This enum is separate from the main-page ItemType that
     * CoachRankingListModel reports.
     */
    public enum ItemType {
        COMMON,
        NO_SCHOOL
    }
}
