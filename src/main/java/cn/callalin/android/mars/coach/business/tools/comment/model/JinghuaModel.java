/*
 * Groups a list of comment items with a count field; both are stored as given, and the setters
 * return this for chaining.
 */
package cn.callalin.android.mars.coach.business.tools.comment.model;

import java.io.Serializable;
import java.util.List;

public class JinghuaModel implements Serializable {
    public int    dianpingCount;
    public List<CommonCommentItem> jinghuaList;

    public int getDianpingCount() {
        return dianpingCount;
    }

    public List<CommonCommentItem> getJinghuaList() {
        return jinghuaList;
    }

    public JinghuaModel setDianpingCount(int dianpingCount) {
        this.dianpingCount = dianpingCount;
        return this;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public JinghuaModel setJinghuaList(List<CommonCommentItem> jinghuaList) {
        this.jinghuaList = jinghuaList;
        return this;
    }
}
