package cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One item of LineApi.getNearbyRouteList: a route that another coach near here shared, with who
 * made it, how many use it and how far it is (metres).
 */
public class NearbyLineModel implements BaseModel {
    public long routeId;
    public String routeName;
    public String userName;
    public String userAvatar;
    public String jiaxiaoName;
    public int routeUseCount;
    public int distance;
}
