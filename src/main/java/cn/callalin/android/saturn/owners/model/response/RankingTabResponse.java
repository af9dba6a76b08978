package cn.callalin.android.saturn.owners.model.response;

import java.io.Serializable;

import cn.callalin.android.saturn.owners.model.RankingTabListData;

/**
 * The community API's answer for a ranking.
 */
public class RankingTabResponse implements Serializable {
    private RankingTabListData data;

    public RankingTabListData getData() {
        return data;
    }

    public void setData(RankingTabListData data) {
        this.data = data;
    }
}
