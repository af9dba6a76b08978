/*
 * Aggregates the section models of the my page into one object: the ad slot, user info, ranking,
 * two icon-title containers, common entrances, the bottom share block and the live-video block.
 * Every field is public, starts null and has a plain getter and setter that only read or assign
 * it, so writing the field directly and calling the setter have the same effect. Nothing here
 * builds, checks or orders the sections; a null field simply means that section was not supplied.
 */
package cn.callalin.android.mars.coach.business.main.model;

import cn.callalin.android.mars.coach.business.main.mvp.model.CommonUseEntranceModel;
import cn.callalin.android.mars.coach.business.main.mvp.model.MarsUserAdaptModel;
import cn.callalin.android.mars.coach.business.main.mvp.model.MicroVideoModel;
import cn.callalin.android.mars.coach.business.main.mvp.model.MyPageBottomShareModel;
import cn.callalin.android.mars.coach.business.main.mvp.model.RankingAdaptModel;
import cn.callalin.android.mars.coach.business.main.mvp.model.TopAdModel;
import cn.callalin.android.mars.coach.business.my.mvp.model.IconTitleContainerModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

public class MyPageModel implements BaseModel {

    public TopAdModel adModel; // 黄金位
    public MarsUserAdaptModel marsUserAdaptModel; // 个人信息
    public RankingAdaptModel rankingAdaptModel; // 排行榜
    public IconTitleContainerModel coachServiceModel; // 教练服务
    /**
     * Shares the IconTitleContainerModel type with coachServiceModel, but the two are separate
     * references, so filling one does not fill the other.
     */
    public IconTitleContainerModel coachOthers;
    public CommonUseEntranceModel commonUseEntranceModel; // 常用入口列表
    public MyPageBottomShareModel bottomShareModel; // 分销二维码和底部logo
    public MicroVideoModel microVideoModel; // 直播

    public TopAdModel getAdModel() {
        return adModel;
    }

    public void setAdModel(TopAdModel adModel) {
        this.adModel = adModel;
    }

    public MarsUserAdaptModel getMarsUserAdaptModel() {
        return marsUserAdaptModel;
    }

    public void setMarsUserAdaptModel(MarsUserAdaptModel marsUserAdaptModel) {
        this.marsUserAdaptModel = marsUserAdaptModel;
    }

    public RankingAdaptModel getRankingAdaptModel() {
        return rankingAdaptModel;
    }

    public void setRankingAdaptModel(RankingAdaptModel rankingAdaptModel) {
        this.rankingAdaptModel = rankingAdaptModel;
    }

    public IconTitleContainerModel getCoachServiceModel() {
        return coachServiceModel;
    }

    public void setCoachServiceModel(IconTitleContainerModel coachServiceModel) {
        this.coachServiceModel = coachServiceModel;
    }

    public CommonUseEntranceModel getCommonUseEntranceModel() {
        return commonUseEntranceModel;
    }

    public void setCommonUseEntranceModel(CommonUseEntranceModel commonUseEntranceModel) {
        this.commonUseEntranceModel = commonUseEntranceModel;
    }

    public MyPageBottomShareModel getBottomShareModel() {
        return bottomShareModel;
    }

    public void setBottomShareModel(MyPageBottomShareModel bottomShareModel) {
        this.bottomShareModel = bottomShareModel;
    }

    /**
     * coachOthers is the only field without a section comment, and its accessors follow
     * bottomShareModel's rather than its declaration order.
     */
    public IconTitleContainerModel getCoachOthers() {
        return coachOthers;
    }

    public void setCoachOthers(IconTitleContainerModel coachOthers) {
        this.coachOthers = coachOthers;
    }

    public MicroVideoModel getMicroVideoModel() {
        return microVideoModel;
    }

    public void setMicroVideoModel(MicroVideoModel microVideoModel) {
        this.microVideoModel = microVideoModel;
    }
}
