package cn.callalin.android.saturn.sdk.tag.model;

import java.io.Serializable;

/**
 * A channel (tag) that the app subscribes its user to: id, name, and whether it may be removed.
 */
public class SubscribeModel implements Serializable {
    public long id;
    public String name;
    public boolean fixed;
    /** Where the user placed the tag among the subscriptions; the highest comes first. */
    public int index;
    /** The id of the local (city or school) channel the subscription stands for; 0 for none. */
    public long localId;

    public SubscribeModel(long id, String name, boolean fixed) {
        this.id = id;
        this.name = name;
        this.fixed = fixed;
    }
}
