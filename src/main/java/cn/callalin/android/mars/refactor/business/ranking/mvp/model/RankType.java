/*
 * Ranking scopes. Each constant carries the lowercase string that getType returns, so JIAXIAO
 * gives "jiaxiao".
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.model;

import java.io.Serializable;

public enum RankType implements Serializable {
    CITY("city"),
    JIAXIAO("jiaxiao");

    private final String type;

    RankType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
