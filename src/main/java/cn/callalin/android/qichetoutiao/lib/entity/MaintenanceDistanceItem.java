package cn.callalin.android.qichetoutiao.lib.entity;

/**
 * One service point of a maintenance plan: the mileage, in km, at which it falls due.
 */
public class MaintenanceDistanceItem {
    public int meter;
}
