/*
 * List item view model: the JXItemType goes to the parent, and it also holds one JXTopicData and
 * two statistics holders.
 */
package cn.callalin.android.saturn.owners.model.viewmodel;

import cn.callalin.android.saturn.owners.model.JXTopicData;

import java.util.HashMap;
import java.util.Map;

import app.ad.AdCache;

public class JXItemTopicViewModel extends JXItemViewModel {

    public JXTopicData topicData;
    public Map<String, String> statParams = new HashMap<>();
    public AdCache statisticsParams;

    public JXItemTopicViewModel(JXItemType type, JXTopicData topicData) {
        super(type);
        this.topicData = topicData;
    }

    /**
     * Sets the AdCache field statisticsParams, not the statParams map, whatever the parameter is
     * called.
     */
    public void setStatParams(AdCache statParams) {
        this.statisticsParams = statParams;
    }
}
