package cn.callalin.android.mars.coach.business.main.offer.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

/**
 * The student row shown above the coin payment: avatar, name, price, original price and discount.
 */
public class PayInfoBuyCoinModel implements BaseModel, Serializable {
    private final String avatar;
    private final String name;
    private final float price;
    private final float originPrice;
    private final String discountDesc;

    public PayInfoBuyCoinModel(String avatar, String name, float price, float originPrice, String discountDesc) {
        this.avatar = avatar;
        this.name = name;
        this.price = price;
        this.originPrice = originPrice;
        this.discountDesc = discountDesc;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }

    public float getOriginPrice() {
        return originPrice;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }
}
