/*
 * Collects the data of one item as a BaseModel whose members only read and write fields: names,
 * location, prices, counts, scores, labels, courses, coaches, exam field, phone numbers and
 * marketing activity values. Every getter returns its field as stored, and every setter overwrites
 * it without checks, so null strings, null lists and zero numbers pass straight through to
 * readers. Some setters return this for chaining while the rest return void, so a chain ends at
 * the first void setter. Lists and nested models are held by reference, so later changes to a
 * passed-in list show through the getter.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.model;

import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.model.CoachItemModel;
import cn.callalin.android.mars.refactor.business.jiaxiao.model.IndexModel;
import cn.callalin.android.mars.refactor.business.jiaxiao.model.LabelModel;
import cn.callalin.android.mars.refactor.business.jiaxiao.model.SelectStateModel;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.DianPingModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class SchoolListItemModel implements BaseModel {
    private SelectStateModel selectStateModel;
    private String code;
    private String name;
    //驾校和分校名称
    private String jiaxiaoName;
    private String fenxiaoName;
    private String pinyin;
    private String cityCode;
    private String cityName;
    /**
     * 认证状态
     */
    private int certificationStatus;
    /**
     * coachCount, like the other int counts in this class, reads 0 both when the source gave 0 and
     * when it was never set.
     */
    private int coachCount;
    private String address;
    private boolean cooperator;
    private int courseCount;
    private int dianpingCount;
    private int imageCount;
    private String logo;
    private int logoHeight;
    private int logoWidth;
    /**
     * price and storePrice are whole ints, so no fractional part can be held; any rounding must
     * happen before setPrice or setStorePrice.
     */
    private int price;
    private int storePrice;
    /**
     * rankScore is a double but score below is a float, which keeps only about seven significant
     * digits, so the two differ in precision.
     */
    private double rankScore;
    private int realStudentCount;
    private float score;
    private int studentCount;
    private ScoreDetailModel scoreDetail;
    /**
     * distance is an int, so a value such as 1234 stays exact, but a fractional distance must be
     * rounded before setDistance.
     */
    private int distance;
    private boolean recommended;
    private int baomingCount;
    /**
     * labels and level1Labels are separate lists of LabelModel; setting one leaves the other
     * untouched.
     */
    private List<LabelModel> labels;

    /**
     * jiaxiaoId is a long that reads 0 until set; nothing here tells 0 apart from a missing id.
     */
    private long jiaxiaoId;
    //训练场Id
    private long trainFieldId;
    /**
     * Kept as text rather than a number, so any parsing or formatting of the rate is left to the
     * reader of this field.
     */
    private String passingRate;
    private DianPingModel latestDianping;
    private IndexModel index;
    private String countyName;
    /**
     * ownExamField is a plain flag; the exam field name, code and icon URL below are set on their
     * own and are not cleared when it is false.
     */
    private boolean ownExamField;
    private String examFieldIconURL;
    private String examFieldName;
    /**
     * 考试场地code
     */
    private String examFieldCode;
    /**
     * cooperationType is a separate int from the cooperator flag above; setting one does not
     * change the other.
     */
    private int cooperationType;
    private int downPaymentPrice;
    /**
     * The field has an is prefix while its accessors are isDefaultType and setDefaultType, so a
     * field-based mapper uses the name isDefaultType and getter-based bean introspection uses
     * defaultType. Renaming the field or the accessors can change which key matches. isLast below
     * follows the same pattern.
     */
    private boolean isDefaultType;
    private List<String> serviceFeatures;
    /**
     * CourseItemModel is nested in ListCourseModel, which is named without an import and so
     * resolves from this package.
     */
    private List<ListCourseModel.CourseItemModel> courses;
    /**
     * coachList and courses are kept apart from coachCount and courseCount, so nothing here keeps
     * each count equal to its list's size.
     */
    private List<CoachItemModel> coachList;
    private boolean isLast;
    private List<LabelModel> level1Labels;
    private String trainFieldName;

    private int weeklyStudentCount;

    /**
     * 相对排名变化
     */
    private int rankDiff;

    //营销活动列表
    private List<MarketingActivityListModel> marketingActivityList;
    //展示营销活动icon字段
    private boolean showMarketingActivityIcon;
    /**
     * The initializer gives the same false a boolean would get by default; only
     * setShowBottomActivity changes it.
     */
    private boolean showBottomActivity = false;
    /**
     * cityRank is an int with no range check, so 0 also stands for unset.
     */
    private int cityRank;

    private String marketingActivityPrivilege;

    /**
     * Reads a field declared further down; Java resolves fields across the whole class body, so
     * the order of these declarations and accessors does not matter.
     */
    public String getMarketingActivityIcon() {
        return marketingActivityIcon;
    }

    public void setMarketingActivityIcon(String marketingActivityIcon) {
        this.marketingActivityIcon = marketingActivityIcon;
    }

    public String getMarketingActivityPrivilege() {
        return marketingActivityPrivilege;
    }

    public void setMarketingActivityPrivilege(String marketingActivityPrivilege) {
        this.marketingActivityPrivilege = marketingActivityPrivilege;
    }

    /**
     * marketingActivityBaomingCount is independent of baomingCount; setting one leaves the other
     * unchanged.
     */
    public int getMarketingActivityBaomingCount() {
        return marketingActivityBaomingCount;
    }

    public void setMarketingActivityBaomingCount(int marketingActivityBaomingCount) {
        this.marketingActivityBaomingCount = marketingActivityBaomingCount;
    }

    private int marketingActivityBaomingCount;

    private String marketingActivityIcon;

    /**
     * marketingActivityCount is stored separately from marketingActivityList, so nothing here
     * keeps it equal to that list's size.
     */
    public int getMarketingActivityCount() {
        return marketingActivityCount;
    }

    public void setMarketingActivityCount(int marketingActivityCount) {
        this.marketingActivityCount = marketingActivityCount;
    }

    private int marketingActivityCount;

    //list_favor_value
    private String favorValue;
    /**
     * online is kept as a String rather than a boolean, so it can hold any text and is not
     * restricted to two values.
     */
    private String online;

    //是否支持科目一学习纪律
    private boolean showDiscipline;

    /**
     * 手机号码列表
     */
    private List<String> phoneList;

    public List<MarketingActivityListModel> getMarketingActivityList() {
        return marketingActivityList;
    }

    public void setMarketingActivityList(List<MarketingActivityListModel> marketingActivityList) {
        this.marketingActivityList = marketingActivityList;
    }

    public SelectStateModel getSelectStateModel() {
        return selectStateModel;
    }

    public void setSelectStateModel(SelectStateModel selectStateModel) {
        this.selectStateModel = selectStateModel;
    }

    public String getPassingRate() {
        return passingRate;
    }

    public void setPassingRate(String passingRate) {
        this.passingRate = passingRate;
    }

    public DianPingModel getLatestDianping() {
        return latestDianping;
    }

    public void setLatestDianping(DianPingModel latestDianping) {
        this.latestDianping = latestDianping;
    }

    public IndexModel getIndex() {
        return index;
    }

    public void setIndex(IndexModel index) {
        this.index = index;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public boolean isOwnExamField() {
        return ownExamField;
    }

    public void setOwnExamField(boolean ownExamField) {
        this.ownExamField = ownExamField;
    }

    public String getExamFieldIconURL() {
        return examFieldIconURL;
    }

    public void setExamFieldIconURL(String examFieldIconURL) {
        this.examFieldIconURL = examFieldIconURL;
    }

    public String getExamFieldName() {
        return examFieldName;
    }

    public void setExamFieldName(String examFieldName) {
        this.examFieldName = examFieldName;
    }

    public String getExamFieldCode() {
        return examFieldCode;
    }

    public void setExamFieldCode(String examFieldCode) {
        this.examFieldCode = examFieldCode;
    }

    public List<String> getServiceFeatures() {
        return serviceFeatures;
    }

    public void setServiceFeatures(List<String> serviceFeatures) {
        this.serviceFeatures = serviceFeatures;
    }

    public List<LabelModel> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelModel> labels) {
        this.labels = labels;
    }

    public List<LabelModel> getLevel1Labels() {
        return level1Labels;
    }

    public void setLevel1Labels(List<LabelModel> level1Labels) {
        this.level1Labels = level1Labels;
    }

    public boolean isDefaultType() {
        return isDefaultType;
    }

    public void setDefaultType(boolean defaultType) {
        isDefaultType = defaultType;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJiaxiaoName() {
        return jiaxiaoName;
    }

    /**
     * Returns this so the call can continue, as in
     * setJiaxiaoName(a).setFenxiaoName(b).setTrainFieldId(7); a void setter such as setName cannot
     * appear in the middle of such a chain.
     */
    public SchoolListItemModel setJiaxiaoName(String jiaxiaoName) {
        this.jiaxiaoName = jiaxiaoName;
        return this;
    }

    public String getFenxiaoName() {
        return fenxiaoName;
    }

    public SchoolListItemModel setFenxiaoName(String fenxiaoName) {
        this.fenxiaoName = fenxiaoName;
        return this;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public int getCoachCount() {
        return coachCount;
    }

    public void setCoachCount(int coachCount) {
        this.coachCount = coachCount;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isCooperator() {
        return cooperator;
    }

    public void setCooperator(boolean cooperator) {
        this.cooperator = cooperator;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public int getDianpingCount() {
        return dianpingCount;
    }

    public void setDianpingCount(int dianpingCount) {
        this.dianpingCount = dianpingCount;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getLogoHeight() {
        return logoHeight;
    }

    public void setLogoHeight(int logoHeight) {
        this.logoHeight = logoHeight;
    }

    public int getLogoWidth() {
        return logoWidth;
    }

    public void setLogoWidth(int logoWidth) {
        this.logoWidth = logoWidth;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getStorePrice() {
        return storePrice;
    }

    public void setStorePrice(int storePrice) {
        this.storePrice = storePrice;
    }

    public double getRankScore() {
        return rankScore;
    }

    public void setRankScore(double rankScore) {
        this.rankScore = rankScore;
    }

    public int getRealStudentCount() {
        return realStudentCount;
    }

    public void setRealStudentCount(int realStudentCount) {
        this.realStudentCount = realStudentCount;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getBaomingCount() {
        return baomingCount;
    }

    public void setBaomingCount(int baomingCount) {
        this.baomingCount = baomingCount;
    }

    public long getJiaxiaoId() {
        return jiaxiaoId;
    }

    public void setJiaxiaoId(long jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
    }

    public long getTrainFieldId() {
        return trainFieldId;
    }

    /**
     * Because it returns this rather than void, java.beans introspection does not treat it as a
     * property setter; the same holds for every setter in this class that returns this.
     */
    public SchoolListItemModel setTrainFieldId(long trainFieldId) {
        this.trainFieldId = trainFieldId;
        return this;
    }

    public int getWeeklyStudentCount() {
        return weeklyStudentCount;
    }

    public SchoolListItemModel setWeeklyStudentCount(int weeklyStudentCount) {
        this.weeklyStudentCount = weeklyStudentCount;
        return this;
    }

    public int getRankDiff() {
        return rankDiff;
    }

    /**
     * Stores the value without bounds, so a negative change such as -3 and a positive one such as
     * 2 are both kept as given; 0 also means never set.
     */
    public SchoolListItemModel setRankDiff(int rankDiff) {
        this.rankDiff = rankDiff;
        return this;
    }

    public boolean isShowMarketingActivityIcon() {
        return showMarketingActivityIcon;
    }

    /**
     * Only sets the flag; the icon string comes separately through setMarketingActivityIcon, so
     * the two can disagree.
     */
    public SchoolListItemModel setShowMarketingActivityIcon(boolean showMarketingActivityIcon) {
        this.showMarketingActivityIcon = showMarketingActivityIcon;
        return this;
    }

    public ScoreDetailModel getScoreDetail() {
        return scoreDetail;
    }

    public void setScoreDetail(ScoreDetailModel scoreDetail) {
        this.scoreDetail = scoreDetail;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public int getCooperationType() {
        return cooperationType;
    }

    public void setCooperationType(int cooperationType) {
        this.cooperationType = cooperationType;
    }

    public int getDownPaymentPrice() {
        return downPaymentPrice;
    }

    public void setDownPaymentPrice(int downPaymentPrice) {
        this.downPaymentPrice = downPaymentPrice;
    }

    public List<ListCourseModel.CourseItemModel> getCourses() {
        return courses;
    }

    public void setCourses(List<ListCourseModel.CourseItemModel> courses) {
        this.courses = courses;
    }

    public List<CoachItemModel> getCoachList() {
        return coachList;
    }

    public void setCoachList(List<CoachItemModel> coachList) {
        this.coachList = coachList;
    }

    public String getTrainFieldName() {
        return trainFieldName;
    }

    public SchoolListItemModel setTrainFieldName(String trainFieldName) {
        this.trainFieldName = trainFieldName;
        return this;
    }

    public int getCityRank() {
        return cityRank;
    }

    public SchoolListItemModel setCityRank(int cityRank) {
        this.cityRank = cityRank;
        return this;
    }

    public String getOnline() {
        return online;
    }

    public SchoolListItemModel setOnline(String online) {
        this.online = online;
        return this;
    }

    public String getFavorValue() {
        return favorValue;
    }

    /**
     * Chainable; an empty string and null are stored as given, and no default value is
     * substituted.
     */
    public SchoolListItemModel setFavorValue(String favorValue) {
        this.favorValue = favorValue;
        return this;
    }

    public List<String> getPhoneList() {
        return phoneList;
    }

    /**
     * Keeps the caller's list; a null or empty list is stored unchanged, so readers must check
     * both before showing numbers.
     */
    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }

    public boolean isShowDiscipline() {
        return showDiscipline;
    }

    /**
     * Starts false, so only an explicit setShowDiscipline(true) turns it on.
     */
    public void setShowDiscipline(boolean showDiscipline) {
        this.showDiscipline = showDiscipline;
    }

    public boolean isShowBottomActivity() {
        return showBottomActivity;
    }

    /**
     * Returns void, so unlike setShowMarketingActivityIcon it cannot be chained.
     */
    public void setShowBottomActivity(boolean showBottomActivity) {
        this.showBottomActivity = showBottomActivity;
    }

}
