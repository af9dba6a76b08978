/*
 * Models the gift-reward ranking response: a list of coach rows plus the viewer's own row. Each
 * nested row class only overrides getType with a fixed value, and the inherited setType stores
 * nothing. A row's type is therefore decided by the class it is created as, not by any field.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class CoachGiftRankingModel implements BaseModel {

    public List<CoachGiftRankingItemModel> itemList;
    public MyRankingItemModel myRank;

    public List<CoachGiftRankingItemModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<CoachGiftRankingItemModel> itemList) {
        this.itemList = itemList;
    }

    public MyRankingItemModel getMyRank() {
        return myRank;
    }

    public void setMyRank(MyRankingItemModel myRank) {
        this.myRank = myRank;
    }

    /**
     * An ordinary row. Because the inherited setType ignores its argument, this row always stays
     * COMMON_COACH.
     */
    public static class CoachGiftRankingItemModel extends BaseCoachRankModel {

        @Override
        public CoachType getType() {
            return CoachType.COMMON_COACH;
        }
    }

    /**
     * 我自己 排名类
     */
    public static class MyRankingItemModel extends CoachGiftRankingItemModel {

        /**
         * The viewer's own row.
         */
        @Override
        public CoachType getType() {
            // Extends the ordinary row, so it carries the same fields and differs only in this
            // fixed type.
            return CoachType.COACH_SELF;
        }
    }

    /**
     * 未登陆 排名类型
     */
    public static class NoLoginItemModel extends CoachGiftRankingItemModel {

        /**
         * A fixed NO_LOGIN type, unaffected by setType calls, which this class hierarchy ignores.
         */
        @Override
        public CoachType getType() {
            return CoachType.NO_LOGIN;
        }
    }
}
