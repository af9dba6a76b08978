/*
 * Reads a comma-separated list of positions from strategy JSON into an int array. Its tryShow
 * skips the base blocked, ready and installed checks and does not change triggerValue. It always
 * fetches the strategy, passes the parsed JSON to onStrategyData, and returns true.
 */
package app.promo;

import android.support.annotation.Nullable;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.moon.entity.AppStrategy;
import moon.AppContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class PositionPromo extends PromoBase {

    /**
     * Null until valid data arrives. Example: "0,x,2" gives {0, -1000, 2}, with -1000 marking an
     * entry that did not parse.
     */
    public int[] positions = null;

    public PositionPromo() {
        super(100);
    }

    @Override
    public void onStrategyData(@Nullable JSONObject jsonObject) {
        // Null JSON or an empty "position" value keeps the previous array.
        if (jsonObject == null) {
            return;
        }
        String position = jsonObject.getString("position");
        if (StringUtils.isEmpty(position)) {
            return;
        }
        String[] array = position.split(",");
        positions = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            try {
                positions[i] = Integer.parseInt(array[i]);
            } catch (Throwable throwable) {
                positions[i] = -1000;
            }
        }
        reportRuleUsed();
    }

    @Override
    public boolean tryShow() {
        JSONObject json = null;
        try {
            AppStrategy strategy = AppContext.getInstance()
                    .getStrategy(CallalinConfig.getContext(), 1, buildRule());
            String str = strategy == null ? null : strategy.getContent();
            // Unlike the base tryShow, mock data is used only when the fetched content is empty
            // and the build is a debug build.
            if (StringUtils.isEmpty(str) && CallalinConfig.isDebug()) {
                str = getMockJson();
            }
            json = JSON.parseObject(str);
        } catch (Exception e) {
            Logger.i("BindCategory", e.getMessage());
        }
        onStrategyData(json);
        return true;
    }

    @Override
    public String getMockJson() {
        return "{\"position\":\"0,1,2,3\"}";
    }

    @Override
    public String getStrategyKey() {
        return STRATEGY_KEY_485;
    }
}
