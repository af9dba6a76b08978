package cn.callalin.android.qichetoutiao.lib.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A we-media (tordaria) account as the news search lists it, and as its own page shows it: its
 * name, avatar and the tags its articles are filed under.
 */
public class TordaRiaEntity implements Serializable {
    public long tordaRiaId;
    public String name;
    public String avatar;
    public List<TordaRiaTag> tordaRiaTagList;

    /** A tag of the we-media's articles; its id is a number as text. */
    public static class TordaRiaTag implements Serializable {
        public String tordaRiaTagId;
        public String name;
    }
}
