package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;
import java.util.List;

/**
 * How a tag's page is set up: the codes of the sub tabs it shows, the first the default.
 */
public class TagConfigJsonData implements Serializable {
    private List<Integer> showTabs;

    public List<Integer> getShowTabs() {
        return showTabs;
    }

    public void setShowTabs(List<Integer> showTabs) {
        this.showTabs = showTabs;
    }
}
