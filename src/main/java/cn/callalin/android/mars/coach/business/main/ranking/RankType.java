/*
 * Lists the two kinds of ranking, city-wide and single driving school, and each one keeps the
 * string code it is known by in type.
 */
package cn.callalin.android.mars.coach.business.main.ranking;

import java.io.Serializable;

/**
 * 排行榜的种类，城市排行榜、单个驾校排行榜
 */
public enum RankType implements Serializable {
    CITY("city"),         //城市排行榜
    JIAXIAO("jiaxiao");   //单个驾校排行榜

    public final String type;
    private RankType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
