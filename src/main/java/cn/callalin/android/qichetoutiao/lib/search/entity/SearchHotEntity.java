package cn.callalin.android.qichetoutiao.lib.search.entity;

import java.io.Serializable;

/**
 * One hot search word; tag holds the ad that stands in the list's last place.
 */
public class SearchHotEntity implements Serializable {
    public String name;
    public transient Object tag;
}
