/*
 * Holds a title and action text from STRATEGY_KEY_442 strategy JSON, with a base trigger value of
 * 1000. Null JSON clears both fields. Otherwise each field is set from its key and is null when
 * the key is missing. Setters let callers replace either value afterwards.
 */
package app.promo;

import com.alibaba.fastjson.JSONObject;

/**
 * 标题，按钮策略
 */
public class TitleActionBackupPromo extends PromoBase {

    public String title;
    public String actionText;

    public TitleActionBackupPromo() {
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
        return STRATEGY_KEY_442;
    }
}
