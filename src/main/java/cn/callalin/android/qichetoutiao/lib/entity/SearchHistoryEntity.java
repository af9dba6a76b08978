package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * A searched text (t_search_history) of one search type.
 */
public class SearchHistoryEntity extends IdEntity {
    public String text;
    public long time;
    public String extra;
    public int type;
}
