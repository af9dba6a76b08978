/*
 * Serializable holder for one goods item: a title and descriptions, identifiers, a type string, an
 * online flag and three int amounts. Every field is public and has a void setter, so values are
 * assigned one statement at a time rather than chained. No method computes or checks anything;
 * each getter returns its field as stored.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

public class GoodsModel implements BaseModel, Serializable {
    public String title;
    public String desc;
    /**
     * discountAmount, totalPrice and payPrice are stored independently; nothing here checks that
     * payPrice equals totalPrice minus discountAmount, so for example 100, 80 and 30 can all be
     * held together.
     */
    public int discountAmount;
    public String goodId;
    public String payInfo;
    public int totalPrice;
    public int payPrice;
    public long groupId;
    public String goodsType;
    public String payDesc;
    /**
     * Defaults to false, so an instance built without calling setOnline reads as not online.
     */
    public boolean online;

    public String getDesc() {
        return desc;
    }

    public int getDiscountAmount() {
        return discountAmount;
    }

    public String getGoodId() {
        return goodId;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public int getPayPrice() {
        return payPrice;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public boolean isOnline() {
        return online;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDiscountAmount(int discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public void setPayPrice(int payPrice) {
        this.payPrice = payPrice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Accepts zero or negative values without a check, like the other int setters here.
     */
    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }


}
