/*
 * Promotion for STRATEGY_KEY_479 with trigger value 1 that ignores strategy data, so tryShow does
 * only the base checks and fetch.
 */
package app.promo;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

/**
 * 不需要有任何反馈的策略
 */
public class SilentPromo479 extends PromoBase {

    public SilentPromo479() {
        super(1);
    }

    @Override
    public void onStrategyData(@Nullable JSONObject jsonObject) {

    }

    @Override
    public String getStrategyKey() {
        return STRATEGY_KEY_479;
    }
}
