/*
 * Pairs a display name and a key with a count; CommentListHeaderPresenter turns each one into a
 * clickable indicator and reports its key to the listener when clicked.
 */
package cn.callalin.android.mars.coach.business.tools.comment.model;

import java.io.Serializable;

public class InfoStat implements Serializable {
    public int count;
    public String cname;
    public String key;

    public String getCname() {
        return cname;
    }

    public int getCount() {
        return count;
    }

    public String getKey() {
        return key;
    }

    public InfoStat setCname(String cname) {
        this.cname = cname;
        return this;
    }

    public InfoStat setCount(int count) {
        this.count = count;
        return this;
    }

    public InfoStat setKey(String key) {
        this.key = key;
        return this;
    }
}
