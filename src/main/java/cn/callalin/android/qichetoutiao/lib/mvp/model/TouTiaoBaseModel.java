package cn.callalin.android.qichetoutiao.lib.mvp.model;

import java.io.Serializable;

import cn.callalin.android.core.db.IdEntity;

/**
 * The base of the news library's list items: what a news list page loads and shows, each also a
 * row that the article cache may store.
 */
public class TouTiaoBaseModel extends IdEntity implements Serializable {
}
