package cn.callalin.android.saturn.core.topiclist.mvp.model;

import java.io.Serializable;

/**
 * A channel (tag) that the user has looked at: its id and name.
 */
public class ChannelHistoryModel implements Serializable {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
