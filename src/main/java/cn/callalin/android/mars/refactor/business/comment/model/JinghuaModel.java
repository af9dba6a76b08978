/*
 * Serializable pair of dianpingCount and a list of CommonCommentItem entries, with setters that
 * return this so both can be set in a single chained call.
 */
package cn.callalin.android.mars.refactor.business.comment.model;

import java.io.Serializable;
import java.util.List;

public class JinghuaModel implements Serializable {
    private int dianpingCount;
    private List<CommonCommentItem> jinghuaList;

    public int getDianpingCount() {
        return dianpingCount;
    }

    public JinghuaModel setDianpingCount(int dianpingCount) {
        this.dianpingCount = dianpingCount;
        return this;
    }

    public List<CommonCommentItem> getJinghuaList() {
        return jinghuaList;
    }

    public JinghuaModel setJinghuaList(List<CommonCommentItem> jinghuaList) {
        this.jinghuaList = jinghuaList;
        return this;
    }
}
