/*
 * Base for strategy-driven promotions: subclasses supply a strategy key and handle JSON content.
 * tryShow returns false when blocked. Otherwise it checks rule readiness and app install state,
 * which debug builds force to show and not-installed. A show resets triggerValue to 1, fetches the
 * strategy with buildRule, records its ruleId, and passes the parsed JSON, possibly null, to
 * onStrategyData. A miss increments triggerValue instead. triggerValue feeds every RuleDescriptor
 * built by buildRule, isReady and showPromo; reportRuleUsed reports only after a positive ruleId
 * was recorded.
 */
package app.promo;

import android.support.annotation.Nullable;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import app.rule.RuleDescriptor;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.moon.entity.AppStrategy;
import cn.callalin.android.qichetoutiao.lib.detail.OpenWithToutiaoManager;
import moon.AppContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public abstract class PromoBase {

    public static final String STRATEGY_KEY_CHANNEL_FEED = "mc-toutiaopindaoxinxiliu";
    public static final String STRATEGY_KEY_410 = "moon410";
    public static final String STRATEGY_KEY_477 = "moon477";
    public static final String STRATEGY_KEY_473 = "moon473";
    public static final String STRATEGY_KEY_472 = "moon472";
    public static final String STRATEGY_KEY_441 = "moon441";
    public static final String STRATEGY_KEY_476 = "moon476";
    public static final String STRATEGY_KEY_478 = "moon478";
    public static final String STRATEGY_KEY_443 = "moon443";
    public static final String STRATEGY_KEY_442 = "moon442";
    public static final String STRATEGY_KEY_461 = "moon461";
    public static final String STRATEGY_KEY_462 = "moon462";
    public static final String STRATEGY_KEY_463 = "moon463";
    public static final String STRATEGY_KEY_479 = "moon479";
    public static final String STRATEGY_KEY_480 = "moon480";
    public static final String STRATEGY_KEY_481 = "moon481";
    public static final String STRATEGY_KEY_482 = "moon482";
    public static final String STRATEGY_KEY_484 = "moon484";
    public static final String STRATEGY_KEY_485 = "moon485";

    /**
     * At least 1 from the constructor, incremented on each missed tryShow and reset to 1 on a
     * show. Example: 0 gives 1; two misses give 3; the next show gives 1.
     */
    public int triggerValue;
    /**
     * Stays -1 until a fetched strategy supplies an id; a later null strategy keeps the old one.
     */
    public long ruleId = -1;

    public PromoBase(int triggerValue) {
        this.triggerValue = Math.max(1, triggerValue);
    }

    /**
     * Returns null when the object is null, the key is empty or absent, or the stored value is
     * null.
     */
    public static String optString(JSONObject jsonObject, String key) {
        if (jsonObject != null && !StringUtils.isEmpty(key) && jsonObject.containsKey(key)) {
            return jsonObject.getString(key);
        }
        return null;
    }

    /**
     * A present key with a non-integer or null value falls back to the default: unboxing a null
     * Integer throws, and the catch returns defaultValue.
     */
    public static int getInt(JSONObject jsonObject, String key, int defaultValue) {
        if (jsonObject != null && !StringUtils.isEmpty(key) && jsonObject.containsKey(key)) {
            try {
                return jsonObject.getInteger(key);
            } catch (Exception e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static String getString(JSONObject jsonObject, String key, String defaultValue) {
        if (jsonObject != null && !StringUtils.isEmpty(key) && jsonObject.containsKey(key)) {
            try {
                return jsonObject.getString(key);
            } catch (Exception e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public int getTriggerValue() {
        return triggerValue;
    }

    /**
     * Combines the current strategy key, the current triggerValue and a fixed type of 2.
     */
    public RuleDescriptor buildRule() {
        return new RuleDescriptor(getStrategyKey(), triggerValue,
                2);
    }

    public boolean showPromo() {
        return AppContext.getInstance().triggerRule(CallalinConfig.getContext(), buildRule(), false, true);
    }

    /**
     * Uses the current activity, whereas showPromo uses the config context.
     */
    public boolean isReady() {
        return AppContext.getInstance().checkRule(CallalinConfig.getCurrentActivity(), buildRule());
    }

    /**
     * Does nothing while ruleId is at or below zero, including the initial -1.
     */
    public void reportRuleUsed() {
        if (ruleId <= 0) {
            return;
        }
        AppContext.reportRule(1, ruleId);
    }

    /**
     * May receive null when the fetch or the parse fails.
     */
    public abstract void onStrategyData(@Nullable JSONObject jsonObject);

    public String getMockJson() {
        return "{\"title\":\"这是主标题\",\"subTitle\":\"这是副标题\",\"buttonText1\":\"立即打开\",\"buttonText2\":\"立即下载\"}";
    }

    public abstract String getStrategyKey();

    public boolean isBlocked() {
        return false;
    }

    public boolean shouldForceShow() {
        return false;
    }

    /**
     * 策略触发逻辑
     *
     * @return 显示状态，true为可见，false为不可见
     */
    public boolean tryShow() {
        if (isBlocked()) {
            return false;
        }
        // The real readiness and install checks still run in debug builds; their results are then
        // overridden.
        boolean canShow = isReady();
        boolean isInstalled = OpenWithToutiaoManager.isInstalled(CallalinConfig.getCurrentActivity());
        if (CallalinConfig.isDebug()) {
            canShow = true;
            isInstalled = false;
        }
        // Shows only when the app is not installed and either the rule is ready or shouldForceShow
        // is true.
        if (!isInstalled && (canShow || shouldForceShow())) {
            // Reset before buildRule, so the strategy fetch below uses trigger value 1.
            triggerValue = 1;
            JSONObject json = null;
            try {
                AppStrategy strategy = AppContext.getInstance()
                        .getStrategy(CallalinConfig.getContext(),
                                1, buildRule());
                if (strategy != null) {
                    ruleId = strategy.getRuleId();
                }
                String content = strategy == null ? null : strategy.getContent();
                // In debug builds, mock JSON replaces any fetched content.
                if (CallalinConfig.isDebug()) {
                    content = getMockJson();
                }
                json = JSON.parseObject(content);
            } catch (Exception e) {
                Logger.i("BindCategory", e.getMessage());
            }
            // onStrategyData runs even with null json, and true is returned whatever the content
            // was.
            onStrategyData(json);
            return true;
        } else {
            triggerValue++;
            return false;
        }
    }
}
