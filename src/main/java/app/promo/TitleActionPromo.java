/*
 * Keeps a title and action text from STRATEGY_KEY_443 strategy data, starting at trigger value
 * 1000. Null data resets both to null, and each absent key yields null. Callers may read or
 * overwrite them through the accessors.
 */
package app.promo;

import com.alibaba.fastjson.JSONObject;

public class TitleActionPromo extends PromoBase {

    public String title;
    public String actionText;

    public TitleActionPromo() {
        super(1000);
    }

    @Override
    public void onStrategyData(JSONObject jsonObject) {
        if (jsonObject == null) {
            this.title = null;
            this.actionText = null;
            return;
        }
        title = optString(jsonObject, "title");
        actionText = optString(jsonObject, "actionText");
    }

    public String getActionText() {
        return actionText;
    }

    public String getTitle() {
        return title;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getStrategyKey() {
        return STRATEGY_KEY_443;
    }
}
