/*
 * Serializable triple of a display name, a count and a key; CommentListHeaderPresenter turns each
 * one into a clickable indicator showing cname and count, and passes key to its click listener.
 */
package cn.callalin.android.mars.refactor.business.comment.model;

import java.io.Serializable;

public class InfoStat implements Serializable {
    private String cname;
    private int count;
    private String key;

    public String getCname() {
        return cname;
    }

    public InfoStat setCname(String cname) {
        this.cname = cname;
        return this;
    }

    public int getCount() {
        return count;
    }

    public InfoStat setCount(int count) {
        this.count = count;
        return this;
    }

    public String getKey() {
        return key;
    }

    public InfoStat setKey(String key) {
        this.key = key;
        return this;
    }
}
