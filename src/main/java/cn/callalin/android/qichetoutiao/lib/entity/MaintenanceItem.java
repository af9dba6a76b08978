package cn.callalin.android.qichetoutiao.lib.entity;

/**
 * One category of maintenance work in a plan; enable is whether the user counts it in.
 */
public class MaintenanceItem {
    public int id;
    public String name;
    public boolean enable;
}
