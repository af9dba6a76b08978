/*
 * Holds one gift-list payload: a list of per-gift count items, a list of GiftRewardModel records,
 * a separate reward count, an id, a message and a rank number. Every field is public and also has
 * a plain getter and setter with no checks, so both access paths read and write the same value.
 * The nested GiftItemModel is the element type reused by GiftSummaryModel and
 * GiftSummaryPageModel.
 */
package cn.callalin.android.mars.coach.business.my.settings.model;

import cn.callalin.android.mars.coach.business.my.settings.mvp.model.GiftRewardModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class GiftListModel implements BaseModel {
    /**
     * Null until assigned; the getter hands back this same list object, so changes made through it
     * show up here.
     */
    public List<GiftItemModel> countList;
    /**
     * Kept apart from giftRewardList; nothing in this class ties it to that list's size.
     */
    public int giftRewardCount;
    public List<GiftRewardModel> giftRewardList;
    /**
     * Same long type as GiftRewardModel.giftRewardId, so the two compare without conversion.
     */
    public long lastGiftRewardId;
    public String message;
    /**
     * An int, unlike the String rank held by GiftRankingModel.
     */
    public int rankNum;

    public List<GiftItemModel> getCountList() {
        return countList;
    }

    public int getGiftRewardCount() {
        return giftRewardCount;
    }

    public List<GiftRewardModel> getGiftRewardList() {
        return giftRewardList;
    }

    public long getLastGiftRewardId() {
        return lastGiftRewardId;
    }

    public String getMessage() {
        return message;
    }

    public int getRankNum() {
        return rankNum;
    }

    public void setCountList(List<GiftItemModel> countList) {
        this.countList = countList;
    }

    public void setGiftRewardCount(int giftRewardCount) {
        this.giftRewardCount = giftRewardCount;
    }

    public void setGiftRewardList(List<GiftRewardModel> giftRewardList) {
        this.giftRewardList = giftRewardList;
    }

    public void setLastGiftRewardId(long lastGiftRewardId) {
        this.lastGiftRewardId = lastGiftRewardId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRankNum(int rankNum) {
        this.rankNum = rankNum;
    }

    public static class GiftItemModel implements BaseModel {
        public int coachCount;
        public int count;
        public String giftImageUrl;
        public String giftName;
        /**
         * An int here but a long in GiftRewardModel, so copying that value in needs an explicit
         * (int) cast, which wraps anything above 2147483647.
         */
        public int moneyCent;
        public int type;
        public boolean charge;

        public int getCoachCount() {
            return coachCount;
        }

        public int getCount() {
            return count;
        }

        public String getGiftImageUrl() {
            return giftImageUrl;
        }

        public String getGiftName() {
            return giftName;
        }

        public int getMoneyCent() {
            return moneyCent;
        }

        public int getType() {
            return type;
        }

        public boolean isCharge() {
            return charge;
        }

        public void setCharge(boolean charge) {
            this.charge = charge;
        }

        public void setCoachCount(int coachCount) {
            this.coachCount = coachCount;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setGiftImageUrl(String giftImageUrl) {
            this.giftImageUrl = giftImageUrl;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public void setMoneyCent(int moneyCent) {
            this.moneyCent = moneyCent;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
