package cn.callalin.android.qichetoutiao.lib.entity;

import java.util.List;

/**
 * The maintenance plan of one car model, as /api/open/v3/car-maintain/list.htm answers it: its
 * service points and its work categories.
 */
public class MaintenancePlanData {
    public List<MaintenanceDistanceItem> itemList;
    public List<MaintenanceItem> categories;
}
