/*
 * Holds the fields shared by every coach row in the ranking lists: name, school name, avatar,
 * coach id, gold-coach flag and gift-reward standing. Subclasses fix or store the row's CoachType
 * by overriding getType, and callers use that type to tell rows apart. The class is Serializable,
 * so whole rows can be passed between components.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.model;

import java.io.Serializable;
import cn.callalin.android.ui.framework.mvp.BaseModel;

public class BaseCoachRankModel implements BaseModel, Serializable {

    public String name;
    public String jiaxiaoName;


    public String avatar;
    public long coachId;

    /**
     * An integer flag kept as received. Only the value 1 counts as gold in isGoldCoach.
     */
    public int goldCoach;
    public GiftRewardRankingModel giftRewardRank;

    public String getName() {
        return name;
    }

    public String getJiaxiaoName() {
        return jiaxiaoName;
    }


    public String getAvatar() {
        return avatar;
    }

    public long getCoachId() {
        return coachId;
    }

    public int getGoldCoach() {
        return goldCoach;
    }

    /**
     * True only for exactly 1, so 0, 2 and -1 all read as not gold.
     */
    public boolean isGoldCoach() {
        return goldCoach == 1;
    }

    public GiftRewardRankingModel getGiftRewardRank() {
        return giftRewardRank;
    }

    public void setGiftRewardRank(GiftRewardRankingModel giftRewardRank) {
        this.giftRewardRank = giftRewardRank;
    }

    public void setGoldCoach(int goldCoach) {
        this.goldCoach = goldCoach;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setJiaxiaoName(String jiaxiaoName) {
        this.jiaxiaoName = jiaxiaoName;
    }


    /**
     * Plain rows always report COMMON_COACH, and setType below discards its argument, so their
     * type cannot be changed. Subclasses that need another type must override getType, or both
     * methods.
     */
    public CoachType getType() {
        return CoachType.COMMON_COACH;
    }

    public void setType(CoachType type) {
    }

    /**
     * The row kinds that getType returns across the ranking models.
     */
    public enum CoachType {
        // 未知的 类型
        NON_TYPE,
        // 教练看自己
        COACH_SELF,
        // 普通教练
        COMMON_COACH,
        COACH_STAR,
        NO_LOGIN;

        CoachType() {
        }
    }

    /**
     * A coach's gift-reward standing: a score and a rank position, both stored as ints.
     */
    public static class GiftRewardRankingModel implements BaseModel {
        public int normalScore;
        // 排名第几
        public int rankNum;

        public int getNormalScore() {
            return normalScore;
        }

        public int getRankNum() {
            return rankNum;
        }

        public void setNormalScore(int normalScore) {
            this.normalScore = normalScore;
        }

        public void setRankNum(int rankNum) {
            this.rankNum = rankNum;
        }
    }
}
