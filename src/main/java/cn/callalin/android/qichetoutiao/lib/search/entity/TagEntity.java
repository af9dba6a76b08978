package cn.callalin.android.qichetoutiao.lib.search.entity;

/**
 * A tag that a news search found.
 */
public class TagEntity {
}
