/*
 * Carries two boolean flags about a school and can be serialized; its setters return this, so
 * calls can be chained, as in new
 * SchoolInfoData().setReachFreeBaomingLimit(true).setCooperateJiaxiao(false).
 */
package cn.callalin.android.mars.coach.business.tools.microschool.http.data;

import java.io.Serializable;

public class SchoolInfoData implements Serializable {

    /**
     * Both flags default to false when absent.
     */
    private boolean reachFreeBaomingLimit;
    private boolean cooperateJiaxiao;

    public boolean isReachFreeBaomingLimit() {
        return reachFreeBaomingLimit;
    }

    public SchoolInfoData setReachFreeBaomingLimit(boolean reachFreeBaomingLimit) {
        this.reachFreeBaomingLimit = reachFreeBaomingLimit;
        return this;
    }

    public boolean isCooperateJiaxiao() {
        return cooperateJiaxiao;
    }

    public SchoolInfoData setCooperateJiaxiao(boolean cooperateJiaxiao) {
        this.cooperateJiaxiao = cooperateJiaxiao;
        return this;
    }
}
