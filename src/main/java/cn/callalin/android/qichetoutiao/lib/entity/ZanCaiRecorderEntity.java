package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * An app user's like or dislike of an article (t_zan_cai_recorder); the flags are "true"/"false".
 */
public class ZanCaiRecorderEntity extends IdEntity {
    public String appUser;
    public String articleId;
    public String hasZan;
    public String hasCai;
}
