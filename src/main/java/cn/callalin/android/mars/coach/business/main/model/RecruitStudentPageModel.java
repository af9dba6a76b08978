/*
 * Collects every section model the recruit-student page may show into one holder: grids, titles,
 * ads, news, lottery, ranking, college, big entrances, articles, daily picks, honours and a school
 * bus. Each field is public and null until set, and the accessors only read or assign, so code
 * that consumes this holder must skip null sections. Several types are reused for different slots,
 * so the field, not the type, tells the sections apart.
 */
package cn.callalin.android.mars.coach.business.main.model;

import cn.callalin.android.mars.coach.business.home.mvp.model.CoachCollegeModel;
import cn.callalin.android.mars.coach.business.main.mvp.model.HonourModel;
import cn.callalin.android.mars.coach.business.main.mvp.model.MainPageDailyModel;
import cn.callalin.android.mars.coach.business.main.mvp.model.MicroVideoModel;
import cn.callalin.android.mars.coach.business.main.mvp.model.NewUserLotteryModel;
import cn.callalin.android.mars.coach.business.main.mvp.model.SchoolBusModel;
import cn.callalin.android.mars.coach.business.main.mvp.model.TitleModel;
import cn.callalin.android.mars.coach.business.main.mvp.model.TopAdModel;
import cn.callalin.android.mars.coach.business.main.mvp.model.TopNewsModel;
import cn.callalin.android.mars.coach.business.main.mvp.model.WechatArticleModel;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.CoachRankingListModel;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.EnrollmentTemplateData;
import cn.callalin.android.ui.framework.mvp.BaseModel;

public class RecruitStudentPageModel implements BaseModel {

    /**
     * iconPool and registerCourseModel share BogusGridWithTitleModel, as do ToolsPageModel's three
     * slots, so a grid model is placed by the field that holds it.
     */
    public BogusGridWithTitleModel iconPool; // 9宫格icon
    public BogusGridWithTitleModel registerCourseModel; // 报名进度
    /**
     * There are three TitleModel slots: this news header, the recruit-student header and the
     * new-user lottery header. Each title is held apart from the content it introduces, such as
     * topNewsModel for this one.
     */
    public TitleModel topNewTitleModel; // 头条新闻标题头
    public TitleModel recruitStudentTitleModel; // 招生活动
    public SchoolBusModel homeSchoolBusModel; // 校车模型

    /**
     * Uses the same MicroVideoModel type as MyPageModel's live block, but the two page models hold
     * independent references.
     */
    public MicroVideoModel microVideoModel; // 直播
    /**
     * topAdModel and middleAdModel are both TopAdModel, and only the field distinguishes the top
     * banner from the middle slot.
     */
    public TopAdModel topAdModel; // 顶部广告模块
    public NewUserLotteryModel newUserLotteryModel; // 新手抽奖
    public TitleModel newUserLotteryTitleModel; // 新手抽奖标题
    public CoachCollegeModel coachCollegeModel; // 教练学院
    /**
     * Rankings here use CoachRankingListModel, while MyPageModel carries them as
     * RankingAdaptModel, so the two pages need different ranking model types.
     */
    public CoachRankingListModel coachRankingListModel; // 教练排行榜
    public TopNewsModel topNewsModel; // 头条新闻内容
    /**
     * This nested model is itself a BaseMainPageModel whose item type is fixed to
     * HOME_PAGE_BIG_ENTRANCE, and either of its entrances may be null.
     */
    public HomePageBigEntranceModel homePageBigEntranceModel; // 左右大入口
    public TopAdModel middleAdModel; // 中间黄金位
    public WechatArticleModel articleModel; // 我要赚钱模块
    public MainPageDailyModel dailyModel; // 今日推荐
    public HonourModel honourModel; // 我的荣誉

    public BogusGridWithTitleModel getIconPool() {
        return iconPool;
    }

    public void setIconPool(BogusGridWithTitleModel iconPool) {
        this.iconPool = iconPool;
    }

    public BogusGridWithTitleModel getRegisterCourseModel() {
        return registerCourseModel;
    }

    public void setRegisterCourseModel(BogusGridWithTitleModel registerCourseModel) {
        this.registerCourseModel = registerCourseModel;
    }

    public TitleModel getTopNewTitleModel() {
        return topNewTitleModel;
    }

    public void setTopNewTitleModel(TitleModel topNewTitleModel) {
        this.topNewTitleModel = topNewTitleModel;
    }

    public TitleModel getRecruitStudentTitleModel() {
        return recruitStudentTitleModel;
    }

    public void setRecruitStudentTitleModel(TitleModel recruitStudentTitleModel) {
        this.recruitStudentTitleModel = recruitStudentTitleModel;
    }

    public SchoolBusModel getHomeSchoolBusModel() {
        return homeSchoolBusModel;
    }

    public void setHomeSchoolBusModel(SchoolBusModel homeSchoolBusModel) {
        this.homeSchoolBusModel = homeSchoolBusModel;
    }

    public MicroVideoModel getMicroVideoModel() {
        return microVideoModel;
    }

    public void setMicroVideoModel(MicroVideoModel microVideoModel) {
        this.microVideoModel = microVideoModel;
    }

    public TopAdModel getTopAdModel() {
        return topAdModel;
    }

    public void setTopAdModel(TopAdModel topAdModel) {
        this.topAdModel = topAdModel;
    }

    public NewUserLotteryModel getNewUserLotteryModel() {
        return newUserLotteryModel;
    }

    public void setNewUserLotteryModel(NewUserLotteryModel newUserLotteryModel) {
        this.newUserLotteryModel = newUserLotteryModel;
    }

    public TitleModel getNewUserLotteryTitleModel() {
        return newUserLotteryTitleModel;
    }

    public void setNewUserLotteryTitleModel(TitleModel newUserLotteryTitleModel) {
        this.newUserLotteryTitleModel = newUserLotteryTitleModel;
    }

    public CoachCollegeModel getCoachCollegeModel() {
        return coachCollegeModel;
    }

    public void setCoachCollegeModel(CoachCollegeModel coachCollegeModel) {
        this.coachCollegeModel = coachCollegeModel;
    }

    public CoachRankingListModel getCoachRankingListModel() {
        return coachRankingListModel;
    }

    public void setCoachRankingListModel(CoachRankingListModel coachRankingListModel) {
        this.coachRankingListModel = coachRankingListModel;
    }

    public TopNewsModel getTopNewsModel() {
        return topNewsModel;
    }

    public void setTopNewsModel(TopNewsModel topNewsModel) {
        this.topNewsModel = topNewsModel;
    }

    public HomePageBigEntranceModel getHomePageBigEntranceModel() {
        return homePageBigEntranceModel;
    }

    public void setHomePageBigEntranceModel(HomePageBigEntranceModel homePageBigEntranceModel) {
        this.homePageBigEntranceModel = homePageBigEntranceModel;
    }

    public TopAdModel getMiddleAdModel() {
        return middleAdModel;
    }

    public void setMiddleAdModel(TopAdModel middleAdModel) {
        this.middleAdModel = middleAdModel;
    }

    public WechatArticleModel getArticleModel() {
        return articleModel;
    }

    public void setArticleModel(WechatArticleModel articleModel) {
        this.articleModel = articleModel;
    }

    public MainPageDailyModel getDailyModel() {
        return dailyModel;
    }

    public void setDailyModel(MainPageDailyModel dailyModel) {
        this.dailyModel = dailyModel;
    }

    public HonourModel getHonourModel() {
        return honourModel;
    }

    public void setHonourModel(HonourModel honourModel) {
        this.honourModel = honourModel;
    }

    // The recruiting page of the older version also lists the recruiting templates, and reads an
    // offer row and a recruiting-trick row, which nothing fills.
    public EnrollmentTemplateData templateModel;
    /**
     * Both fields are declared as BaseMainPageModel, so any main-page item type fits. They have no
     * setter, so only a direct field write can fill either one, and both getters return null
     * otherwise.
     */
    public BaseMainPageModel offerItemModel;
    public BaseMainPageModel trickModel;

    public EnrollmentTemplateData getTemplateModel() {
        return templateModel;
    }

    /**
     * templateModel is the only one of the three trailing fields with a setter, and it simply
     * assigns the reference without a null check.
     */
    public void setTemplateModel(EnrollmentTemplateData templateModel) {
        this.templateModel = templateModel;
    }

    /**
     * Returns the field as it stands, which is null unless a caller assigned the public field.
     */
    public BaseMainPageModel getOfferItemModel() {
        return offerItemModel;
    }

    public BaseMainPageModel getTrickModel() {
        return trickModel;
    }
}
