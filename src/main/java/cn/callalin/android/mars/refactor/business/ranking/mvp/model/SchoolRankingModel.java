/*
 * Serializable entry for one school in a ranking. It holds the current rank and its change,
 * previous city and nation ranks, student counts, score, logo, certification status, a self flag,
 * an Index of city and nation positions, and a modelType marking COMMON or NO_SCHOOL rows. It is a
 * plain bean, and no setter validates or derives anything.
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

public class SchoolRankingModel implements BaseModel, Serializable {
    /**
     * Inside this class the name ItemType resolves to this nested enum. Code elsewhere names it
     * SchoolRankingModel.ItemType.
     */
    public static enum ItemType {
        COMMON,
        NO_SCHOOL
    }

    // 排名
    private long rank;
    // 本周学员数
    private int weeklyStudentCount;
    // 城市名
    private String cityName;
    // 上次全国排名
    private int lastNationRank;
    // 上次城市排名
    private int lastCityRank;
    // 排名变化
    private long rankDiff;
    // 驾校id
    private long jiaxiaoId;
    // 驾校名称
    private String name;
    // 驾校分值
    private float score;
    // logo地址
    private String logo;
    // 学员总数
    private int totalStudentCount;
    // 认证状态
    private int certificationStatus;
    // 是否是自己
    private boolean isSelf;

    /**
     * Index is itself Serializable, so the whole entry serializes. index starts null, so callers
     * must check it before reading cityIndex or nationIndex.
     */
    private Index index;

    /**
     * item type
     */
    private ItemType modelType = ItemType.COMMON;

    public long getRank() {
        return rank;
    }

    public void setRank(long rank) {
        this.rank = rank;
    }

    public int getWeeklyStudentCount() {
        return weeklyStudentCount;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setWeeklyStudentCount(int weeklyStudentCount) {
        this.weeklyStudentCount = weeklyStudentCount;
    }

    public int getLastNationRank() {
        return lastNationRank;
    }

    public void setLastNationRank(int lastNationRank) {
        this.lastNationRank = lastNationRank;
    }

    public int getLastCityRank() {
        return lastCityRank;
    }

    public void setLastCityRank(int lastCityRank) {
        this.lastCityRank = lastCityRank;
    }

    /**
     * rank and rankDiff are long, while lastCityRank and lastNationRank are int. Nothing here
     * computes rankDiff, so rank 3 against lastCityRank 5 does not yield any value unless rankDiff
     * is set.
     */
    public long getRankDiff() {
        return rankDiff;
    }

    public void setRankDiff(long rankDiff) {
        this.rankDiff = rankDiff;
    }

    public long getJiaxiaoId() {
        return jiaxiaoId;
    }

    public void setJiaxiaoId(long jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getTotalStudentCount() {
        return totalStudentCount;
    }

    public void setTotalStudentCount(int totalStudentCount) {
        this.totalStudentCount = totalStudentCount;
    }

    /**
     * The parameter is named type, but it only writes certificationStatus and leaves modelType
     * untouched.
     */
    public void setCertificationStatus(int type) {
        this.certificationStatus = type;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    /**
     * Field-based serializers see the name isSelf, while bean tools derive the property self from
     * setSelf and isSelf.
     */
    public void setSelf(boolean self) {
        isSelf = self;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public Index getIndex() {
        return index;
    }

    public void setIndex(Index index) {
        this.index = index;
    }

    public ItemType getModelType() {
        return modelType;
    }

    /**
     * Null is accepted here and replaces the COMMON default.
     */
    public void setModelType(ItemType modelType) {
        this.modelType = modelType;
    }

    /**
     * Both positions are ints that default to 0, so an unset Index reads as position 0 rather than
     * as absent.
     */
    public static class Index implements Serializable {
        private int cityIndex;
        private int nationIndex;

        public int getCityIndex() {
            return cityIndex;
        }

        public void setCityIndex(int cityIndex) {
            this.cityIndex = cityIndex;
        }

        public int getNationIndex() {
            return nationIndex;
        }

        public void setNationIndex(int nationIndex) {
            this.nationIndex = nationIndex;
        }
    }
}
