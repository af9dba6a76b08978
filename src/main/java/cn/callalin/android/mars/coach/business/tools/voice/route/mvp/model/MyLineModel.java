/*
 * One route row in the user's route list; LineApi.getMyRouteList parses its response into these
 * objects. The per-route data sits in public fields, which also have plain getters and setters, so
 * either path reads and writes the same values. editMode is static, so it lives outside any one
 * row or list. Nothing here resets it, and the value set for one list is still in place when rows
 * are rebuilt from a later request.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class MyLineModel implements BaseModel {
    /** Whether the line list shows its rows' delete and edit controls; one mode for every row. */
    public static boolean editMode;

    //路线id
    public long routeId;
    //路线名称
    public String routeName;
    //路线距离
    public int routeDistance;
    //指令个数
    public int instructionCount;
    //路线使用频率
    public int routeUseCount;
    //路线缩略图
    public String routeImage;
    /**
     * 是否是常用
     */
    public boolean frequent;
    /**
     * 是否是最新
     */
    public boolean newRoute;

    public int getInstructionCount() {
        return instructionCount;
    }

    public int getRouteDistance() {
        return routeDistance;
    }

    public long getRouteId() {
        return routeId;
    }

    public String getRouteImage() {
        return routeImage;
    }

    public String getRouteName() {
        return routeName;
    }

    public int getRouteUseCount() {
        return routeUseCount;
    }

    public boolean isFrequent() {
        return frequent;
    }

    public boolean isNewRoute() {
        return newRoute;
    }

    public void setFrequent(boolean frequent) {
        this.frequent = frequent;
    }

    public void setInstructionCount(int instructionCount) {
        this.instructionCount = instructionCount;
    }

    public void setNewRoute(boolean newRoute) {
        this.newRoute = newRoute;
    }

    public void setRouteDistance(int routeDistance) {
        this.routeDistance = routeDistance;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public void setRouteImage(String routeImage) {
        this.routeImage = routeImage;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setRouteUseCount(int routeUseCount) {
        this.routeUseCount = routeUseCount;
    }
}
