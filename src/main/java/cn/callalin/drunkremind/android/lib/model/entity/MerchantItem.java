package cn.callalin.drunkremind.android.lib.model.entity;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.drunkremind.android.model.CarInfo;

/** The dealer section of a car's detail page; it shows only for a car a dealer sells. */
public class MerchantItem {
    private final CarInfo carInfo;

    public MerchantItem(CarInfo carInfo) {
        this.carInfo = carInfo;
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }

    public boolean hasData() {
        return carInfo != null && carInfo.merchantInfo != null
                && StringUtils.isNotEmpty(carInfo.merchantInfo.getMerchantMobile());
    }
}
