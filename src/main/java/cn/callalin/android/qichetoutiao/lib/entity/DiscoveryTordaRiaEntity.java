package cn.callalin.android.qichetoutiao.lib.entity;

/**
 * A we-media (tordaria) account of the discovery header's hot list: its name and summary.
 */
public class DiscoveryTordaRiaEntity {
    public String name;
    public String summary;
}
