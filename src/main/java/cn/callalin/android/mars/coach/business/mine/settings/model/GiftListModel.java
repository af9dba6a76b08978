/*
 * Plain data holder for a gift listing: a message, a rank number, a gift reward id and count, and
 * two lists. One list holds per-gift tallies as the nested GiftItemModel, and the other holds
 * GiftRewardModel entries. Every member is a bare getter or setter with no checks, so the lists
 * stay null and the numbers stay zero until they are set. GiftItemModel is also reused by
 * GiftSummaryModel and GiftSummaryPageModel.
 */
package cn.callalin.android.mars.coach.business.mine.settings.model;

import cn.callalin.android.mars.coach.business.mine.settings.mvp.model.GiftRewardModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class GiftListModel implements BaseModel {
    private String message;
    private int rankNum;
    /**
     * Kept as a long, the same type as GiftRewardModel.giftRewardId, and stored exactly as set
     * with no range check.
     */
    private long lastGiftRewardId;
    private int giftRewardCount;
    /**
     * The getter returns the stored list itself rather than a copy, so changes a caller makes to
     * it show up in this model.
     */
    private List<GiftItemModel> countList;
    private List<GiftRewardModel> giftRewardList; // 礼物打赏列表

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getRankNum() {
        return rankNum;
    }

    public void setRankNum(int rankNum) {
        this.rankNum = rankNum;
    }

    public long getLastGiftRewardId() {
        return lastGiftRewardId;
    }

    public void setLastGiftRewardId(long lastGiftRewardId) {
        this.lastGiftRewardId = lastGiftRewardId;
    }

    public int getGiftRewardCount() {
        return giftRewardCount;
    }

    public void setGiftRewardCount(int giftRewardCount) {
        this.giftRewardCount = giftRewardCount;
    }

    public List<GiftItemModel> getCountList() {
        return countList;
    }

    public void setCountList(List<GiftItemModel> countList) {
        this.countList = countList;
    }

    public List<GiftRewardModel> getGiftRewardList() {
        return giftRewardList;
    }

    public void setGiftRewardList(List<GiftRewardModel> giftRewardList) {
        this.giftRewardList = giftRewardList;
    }

    /**
     * Per-gift tally row. It is static, so it can be built and held without any enclosing
     * GiftListModel instance.
     */
    public static class GiftItemModel implements BaseModel {
        private int count;
        private String giftName;
        private String giftImageUrl;
        private int type;
        private int coachCount;
        /**
         * Being an int, it tops out at 2147483647 cents, about 21.47 million yuan, while
         * GiftRewardModel holds its moneyCent as a long; 1250 here reads as 12.50.
         */
        private int moneyCent; // 单位：分
        private boolean charge;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public String getGiftImageUrl() {
            return giftImageUrl;
        }

        public void setGiftImageUrl(String giftImageUrl) {
            this.giftImageUrl = giftImageUrl;
        }

        public boolean isCharge() {
            return charge;
        }

        public void setCharge(boolean charge) {
            this.charge = charge;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getCoachCount() {
            return coachCount;
        }

        public void setCoachCount(int coachCount) {
            this.coachCount = coachCount;
        }

        public int getMoneyCent() {
            return moneyCent;
        }

        public void setMoneyCent(int moneyCent) {
            this.moneyCent = moneyCent;
        }
    }
}
