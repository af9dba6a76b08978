package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * A stored configuration (t_config) of one group, such as "user".
 */
public class ConfigEntity extends IdEntity {
    public String configGroup;
}
