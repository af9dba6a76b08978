/*
 * Declares the contract by which explore-list models report their row type, and the fixed set of
 * row types they can report.
 */
package cn.callalin.android.mars.core.location;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public interface BaseExploreModel extends BaseModel {

    ExploreItemType getExploreType();

    enum ExploreItemType {
        LOCATION_HEADER, // 位置信息
        RECOMMEND, // 推荐
        ADVERTISE, // 广告
        APPLY_LIST, // 报名信息
        ENTRANCE, // 入口信息
        LIVE, // 直播信息
        LOGO, // logo
        COOPERATE, // 合作
        ERROR
    }

}
