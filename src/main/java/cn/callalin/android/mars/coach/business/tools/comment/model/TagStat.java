/*
 * Describes one tag with a key, a display name, a count and a selected flag; the header presenter
 * shows it as the name, two spaces, then the count.
 */
package cn.callalin.android.mars.coach.business.tools.comment.model;

import java.io.Serializable;

public class TagStat implements Serializable {

    public int count;
    public String key;
    public String cname;
    public boolean selected;

    public String getCname() {
        return cname;
    }

    public int getCount() {
        return count;
    }

    public String getKey() {
        return key;
    }

    public boolean isSelected() {
        return selected;
    }

    public TagStat setCname(String cname) {
        this.cname = cname;
        return this;
    }

    public TagStat setCount(int count) {
        this.count = count;
        return this;
    }

    public TagStat setKey(String key) {
        this.key = key;
        return this;
    }

    /**
     * Unlike the other setters this returns void, so it cannot be used inside a chain.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
