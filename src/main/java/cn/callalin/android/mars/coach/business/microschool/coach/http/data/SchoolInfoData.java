/*
 * Carries two yes/no flags about the coach's driving school, both false until set.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.http.data;

import java.io.Serializable;

public class SchoolInfoData implements Serializable {

    // 教练所属驾校是否为合作驾校
    public boolean cooperateJiaxiao;

    public boolean reachFreeBaomingLimit; // 是否达到免费报名限制

    public boolean isCooperateJiaxiao() {
        return cooperateJiaxiao;
    }

    public boolean isReachFreeBaomingLimit() {
        return reachFreeBaomingLimit;
    }

    /**
     * Setters return this so calls chain, e.g. new
     * SchoolInfoData().setCooperateJiaxiao(true).setReachFreeBaomingLimit(false).
     */
    public SchoolInfoData setCooperateJiaxiao(boolean cooperateJiaxiao) {
        this.cooperateJiaxiao = cooperateJiaxiao;
        return this;
    }

    public SchoolInfoData setReachFreeBaomingLimit(boolean reachFreeBaomingLimit) {
        this.reachFreeBaomingLimit = reachFreeBaomingLimit;
        return this;
    }
}
