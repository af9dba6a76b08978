package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * A cached value (t_cache), one per cacheId and cacheType: its content and when it was stored.
 */
public class CacheEntity extends IdEntity {
    public long cacheId;
    public int cacheType;
    public String extra;
    public String content;
    public long time;
}
