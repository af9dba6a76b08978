/*
 * Serializable summary of gifts: one list of per-type totals and one list of ranking rows.
 * GiftAdapter gives any GiftSummaryModel the header view type -1, so an instance placed in the
 * adapter's data becomes the header row drawn by GiftHeaderView.
 */
package cn.callalin.android.mars.refactor.business.settings.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

public class GiftSummaryModel implements BaseModel, Serializable {

    private List<GiftSummaryItemModel> itemList;
    /**
     * This list reuses GiftRankingModel, the same row type as GiftRankingListModel's list.
     */
    private List<GiftRankingModel> topGiftRankList;

    public List<GiftSummaryItemModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<GiftSummaryItemModel> itemList) {
        this.itemList = itemList;
    }

    public List<GiftRankingModel> getTopGiftRankList() {
        return topGiftRankList;
    }

    public void setTopGiftRankList(List<GiftRankingModel> topGiftRankList) {
        this.topGiftRankList = topGiftRankList;
    }

    /**
     * Holds one total per gift type: how many, the type code and name, and an amount.
     */
    public static class GiftSummaryItemModel implements BaseModel, Serializable {

        private int count;
        private int giftType;     //礼物类型
        private String giftTypeName;
        /**
         * This is a double, so values are binary floating point and may not hold decimal amounts
         * exactly.
         */
        private double money;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getGiftType() {
            return giftType;
        }

        public void setGiftType(int giftType) {
            this.giftType = giftType;
        }

        public String getGiftTypeName() {
            return giftTypeName;
        }

        public void setGiftTypeName(String giftTypeName) {
            this.giftTypeName = giftTypeName;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }
    }

}
