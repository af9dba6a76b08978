/*
 * Serializable tag count with a display name, a count and a key, plus a selected flag;
 * CommentListHeaderPresenter renders each one as cname, two spaces, then count.
 */
package cn.callalin.android.mars.refactor.business.comment.model;

import java.io.Serializable;

public class TagStat implements Serializable {
    private String cname;
    private int count;
    private String key;
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    /**
     * Unlike the other setters, this one returns void, so selection cannot be set inside a chain
     * of setCname, setCount and setKey calls.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCname() {
        return cname;
    }

    public TagStat setCname(String cname) {
        this.cname = cname;
        return this;
    }

    public int getCount() {
        return count;
    }

    public TagStat setCount(int count) {
        this.count = count;
        return this;
    }

    public String getKey() {
        return key;
    }

    public TagStat setKey(String key) {
        this.key = key;
        return this;
    }
}
