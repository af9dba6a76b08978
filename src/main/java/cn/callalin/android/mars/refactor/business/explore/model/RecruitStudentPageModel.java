/*
 * Gathers the separately built sections of one recruiting page into a single holder, with one
 * getter and one setter per section. It does no loading or checking of its own. Each field is null
 * until its setter runs, so code that renders the page must handle absent sections. Several
 * sections share a type: two TopAdModel ads, two TitleModel headings and two
 * BogusGridWithTitleModel grids. They are told apart only by the field that holds them.
 */
package cn.callalin.android.mars.refactor.business.explore.model;

import cn.callalin.android.mars.refactor.business.explore.mvp.model.MainPageDailyModel;
import cn.callalin.android.mars.refactor.business.explore.mvp.model.TitleModel;
import cn.callalin.android.mars.refactor.business.explore.mvp.model.TopAdModel;
import cn.callalin.android.mars.refactor.business.explore.mvp.model.TopNewsModel;
import cn.callalin.android.mars.refactor.business.explore.mvp.model.WechatArticleModel;
import cn.callalin.android.mars.refactor.business.home.mvp.model.CoachCollegeModel;
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.CoachRankingList;
import cn.callalin.android.ui.framework.mvp.BaseModel;

public class RecruitStudentPageModel implements BaseModel{

    // 顶部广告
    private TopAdModel topAdModel;
    // icon模块
    private BogusGridWithTitleModel iconPool;
    // 中部广告
    private TopAdModel middleAdModel;
    // 顶部新闻标题
    private TitleModel topNewTitleModel;
    // 顶部新闻
    private TopNewsModel topNewsModel;
    // 文章子页面
    private WechatArticleModel articleModel;
    // 语音分享
    private VoiceContainerModel voiceContainerModel;
    // 立即报名模块
    private BogusGridWithTitleModel registerCourseModel;
    // 排行榜
    private CoachRankingList coachRankingListModel;
    // 教练学院
    private CoachCollegeModel coachCollegeModel;
    // 招生神器title
    private TitleModel recruitStudentTitleModel;
    // 每日精选
    private MainPageDailyModel dailyModel;

    /**
     * BogusGridWithTitleModel is not imported here, so it resolves to the class in this model
     * package. That is a different type from the one TeachPageModel imports from the coach main
     * package, so values cannot be passed between the two holders.
     */
    public BogusGridWithTitleModel getIconPool() {
        return iconPool;
    }

    public void setIconPool(BogusGridWithTitleModel iconPool) {
        this.iconPool = iconPool;
    }

    public TopAdModel getMiddleAdModel() {
        return middleAdModel;
    }

    public void setMiddleAdModel(TopAdModel middleAdModel) {
        this.middleAdModel = middleAdModel;
    }

    /**
     * The top and middle ads are both TopAdModel, which always reports TOP_AD. The two differ only
     * through their own advertId and padding values.
     */
    public TopAdModel getTopAdModel() {
        return topAdModel;
    }

    public void setTopAdModel(TopAdModel topAdModel) {
        this.topAdModel = topAdModel;
    }

    public TitleModel getTopNewTitleModel() {
        return topNewTitleModel;
    }

    public void setTopNewTitleModel(TitleModel topNewTitleModel) {
        this.topNewTitleModel = topNewTitleModel;
    }

    public TopNewsModel getTopNewsModel() {
        return topNewsModel;
    }

    public void setTopNewsModel(TopNewsModel topNewsModel) {
        this.topNewsModel = topNewsModel;
    }

    public WechatArticleModel getArticleModel() {
        return articleModel;
    }

    public void setArticleModel(WechatArticleModel articleModel) {
        this.articleModel = articleModel;
    }

    public VoiceContainerModel getVoiceContainerModel() {
        return voiceContainerModel;
    }

    public void setVoiceContainerModel(VoiceContainerModel voiceContainerModel) {
        this.voiceContainerModel = voiceContainerModel;
    }

    public BogusGridWithTitleModel getRegisterCourseModel() {
        return registerCourseModel;
    }

    public void setRegisterCourseModel(BogusGridWithTitleModel registerCourseModel) {
        this.registerCourseModel = registerCourseModel;
    }

    /**
     * The ranking and college sections are types from the ranking and home business packages. They
     * are stored exactly as passed in, with no conversion.
     */
    public CoachRankingList getCoachRankingListModel() {
        return coachRankingListModel;
    }

    public void setCoachRankingListModel(CoachRankingList coachRankingListModel) {
        this.coachRankingListModel = coachRankingListModel;
    }

    public CoachCollegeModel getCoachCollegeModel() {
        return coachCollegeModel;
    }

    public void setCoachCollegeModel(CoachCollegeModel coachCollegeModel) {
        this.coachCollegeModel = coachCollegeModel;
    }

    /**
     * Shares TitleModel with topNewTitleModel; both report item type TITLE, so the field is the
     * only thing that tells them apart.
     */
    public TitleModel getRecruitStudentTitleModel() {
        return recruitStudentTitleModel;
    }

    public void setRecruitStudentTitleModel(TitleModel recruitStudentTitleModel) {
        this.recruitStudentTitleModel = recruitStudentTitleModel;
    }

    /**
     * The daily section carries a list of AskPriceCountModel counts and always reports HOME_DAILY.
     */
    public MainPageDailyModel getDailyModel() {
        return dailyModel;
    }

    public void setDailyModel(MainPageDailyModel dailyModel) {
        this.dailyModel = dailyModel;
    }
}
