package cn.callalin.android.qichetoutiao.lib.search.entity;

/**
 * The car serial that a news search names.
 */
public class CarSerialEntity {
}
