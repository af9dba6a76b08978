package cn.callalin.android.qichetoutiao.lib.entity;

/**
 * A we-media (tordaria) account as the news search lists it.
 */
public class TordaRiaEntity {
}
