package cn.callalin.drunkremind.android.model;

import java.io.Serializable;

/** The dealer selling a car: whether it has a 400 service number, and its phone. */
public class MerchantInfo implements Serializable {
    public boolean has400;
    public String merchantMobile;

    public boolean isHas400() {
        return has400;
    }

    public String getMerchantMobile() {
        return merchantMobile;
    }
}
