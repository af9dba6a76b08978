package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * A collected article id (t_user_collect_id) of a type; type 0 stands for any type.
 */
public class UserCollectIdEntity extends IdEntity {
    public long articleId;
    public int type;
}
