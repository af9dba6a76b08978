package cn.callalin.android.qichetoutiao.lib.search.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A module of suggested words shown above the hot list: its title and its words.
 */
public class SearchSurpriseEntity implements Serializable {
    public String module;
    public List<SearchHotEntity> itemList;
}
