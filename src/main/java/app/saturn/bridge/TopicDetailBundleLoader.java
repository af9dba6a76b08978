/*
 * Looks up a strategy for the topic detail page under a fixed key, page id and position id, and
 * parses its JSON content into bundling data. Returns null when the strategy is disabled or
 * missing, its content is empty, or any check, lookup or parse throws.
 */
package app.saturn.bridge;

import moon.AppContext;

import strategy.StrategyRequest;

import android.text.TextUtils;

import cn.callalin.android.moon.entity.AppStrategy;
import cn.callalin.android.saturn.core.api.data.detail.TopicDetailBundlingData;

import com.alibaba.fastjson.JSON;

public class TopicDetailBundleLoader {
    public static final String DETAIL_BUNDLING_KEY = "sq-xiangqingye";
    public static TopicDetailBundlingData loadTopicDetailBundling(int pageId, int positionId) {
        StrategyRequest requestContext = new StrategyRequest(DETAIL_BUNDLING_KEY, pageId, positionId);
        try {
            if (AppContext.getInstance().isStrategyEnabled(AppContext.getContext(), requestContext)) {
                AppStrategy strategy = AppContext.getInstance().getStrategy(requestContext);
                if (strategy != null &&
                        !TextUtils.isEmpty(strategy.getContent())){
                    return JSON.parseObject(strategy.getContent(), TopicDetailBundlingData.class);
                }
            }
        } catch (Exception e) {

        }
        return null;
    }
}
