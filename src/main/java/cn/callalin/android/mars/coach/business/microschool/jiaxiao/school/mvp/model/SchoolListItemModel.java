/*
 * Holds the flat data for one school list item: ids, names, logo size, location, prices, score and
 * rank figures, counts, marketing-activity fields, nested coach, course, label and review objects,
 * and display flags. No method computes or checks anything, so each getter returns exactly what a
 * setter or a direct field write last stored. All fields are public, so code can bypass the
 * accessors. Ten setters return this for chaining and the rest return void, so a chain must stop
 * at the first void setter.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.model;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.model.CoachItemModel;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.IndexModel;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.LabelModel;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.SelectStateModel;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.DianPingModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class SchoolListItemModel implements BaseModel{
    /**
     * Stays 0 until setJiaxiaoId is called or the field is written. Its getter and setter appear
     * further down.
     */
    public long jiaxiaoId;
    /**
     * logo is stored as a string next to logoWidth and logoHeight. Nothing here relates the two
     * ints to each other or to the logo, and both stay 0 unless set.
     */
    public String logo;
    public int logoWidth;
    public int logoHeight;
    /**
     * trainFieldId and trainFieldName have setters that return this, so both can be set in one
     * chain.
     */
    public long trainFieldId;
    public String trainFieldName;
    /**
     * fenxiaoName, jiaxiaoName and name are three independent strings. No getter falls back from
     * one to another, so getName returns null even if jiaxiaoName is set.
     */
    public String fenxiaoName;
    public String jiaxiaoName;
    public String name;
    public String pinyin;
    public String code; // 驾校code
    public List<String> phoneList;
    public String address; //地址
    /**
     * A plain int with no unit conversion or rounding done in this class.
     */
    public int distance; //距离
    /**
     * price and storePrice are independent ints, and no discount or difference is derived from
     * them here.
     */
    public int price; //报名价格
    public int storePrice;
    /**
     * scoreDetail and score are stored separately, so setting one leaves the other unchanged.
     */
    public ScoreDetailModel scoreDetail; //分数结构
    public float score; //分数
    /**
     * rankScore is a double, while rankDiff and cityRank are ints kept in their own fields. None
     * is computed from another.
     */
    public double rankScore;
    public int dianpingCount; // 点评数量
    /**
     * studentCount and realStudentCount have separate setters, and nothing keeps them in step.
     */
    public int studentCount; // 学员数量+
    public int realStudentCount; //学员数量-
    public int coachCount; //教练数量
    public int courseCount; //课程数量
    public int imageCount;
    /**
     * Read through isOwnExamField and written through setOwnExamField, which sits near the end of
     * the class.
     */
    public boolean ownExamField;
    /**
     * cooperationType (an int) and cooperator (a boolean, declared further down) are separate
     * fields, and neither is derived from the other.
     */
    public int cooperationType;
    public int downPaymentPrice;

    public long getTrainFieldId() {
        return trainFieldId;
    }

    /**
     * Returns this so further chainable setters can follow.
     */
    public SchoolListItemModel setTrainFieldId(long trainFieldId) {
        this.trainFieldId = trainFieldId;
        return this;
    }

    public String getTrainFieldName() {
        return trainFieldName;
    }

    public SchoolListItemModel setTrainFieldName(String trainFieldName) {
        this.trainFieldName = trainFieldName;
        return this;
    }

    /**
     * These fields sit after methods but are ordinary instance fields, since Java lets field and
     * method declarations interleave.
     */
    public DianPingModel latestDianping; //最近点评
    public String passingRate; //通过率
    public List<String> serviceFeatures; //特色服务
    /**
     * The list and marketingActivityCount are independent. For example, setting a list of 3
     * entries leaves the count at 0 until setMarketingActivityCount(3) is called.
     */
    public List<MarketingActivityListModel> marketingActivityList; //营销活动
    public int weeklyStudentCount;
    public List<CoachItemModel> coachList; //教练列表
    public boolean showDiscipline;
    /**
     * Uses the nested CourseItemModel type of ListCourseModel. The list's size is not copied into
     * courseCount.
     */
    public List<ListCourseModel.CourseItemModel> courses; //课程列表
    public List<LabelModel> labels; //标签列表

    /**
     * Held as a String rather than a boolean, and its setter returns this.
     */
    public String online;

    public String cityName;
    public String cityCode;
    public int rankDiff;
    public int cityRank;

    /**
     * The explicit false matches Java's default for a boolean field, so the initializer changes
     * nothing.
     */
    public boolean showBottomActivity = false;//是否展示营销活动，默认false

    public int marketingActivityCount; //营销活动个数
    public String marketingActivityIcon; //营销活动icon

    public String examFieldName;
    public String countyName;
    public String examFieldCode;
    public String examFieldIconURL;

    /**
     * Kept apart from labels, and setting one list does not touch the other.
     */
    public List<LabelModel> level1Labels;

    public int certificationStatus;
    /**
     * 营销活动
     */
    public String marketingActivityPrivilege;
    /**
     * 营销活动展示的报名数量 or 报名人数和
     */
    public int marketingActivityBaomingCount;
    /**
     * 报名人数
     */
    public int baomingCount;

    /**
     * A separate flag from showBottomActivity. Its setter takes a parameter named showIcon and
     * returns this.
     */
    public boolean showMarketingActivityIcon;//是否展示营销活动标签

    /**
     * Null until setIndex is called.
     */
    public IndexModel index;


    /**
     * Null until setSelectStateModel is called.
     */
    public SelectStateModel selectStateModel;

    /**
     * 是否为合作驾校
     */
    public boolean cooperator;

    /**
     * 分销豆code
     */
    public String favorValue;

    public void setScoreDetail(ScoreDetailModel scoreDetail) {
        this.scoreDetail = scoreDetail;
    }

    public void setLatestDianping(DianPingModel latestDianping) {
        this.latestDianping = latestDianping;
    }

    public void setPassingRate(String passingRate) {
        this.passingRate = passingRate;
    }

    public void setServiceFeatures(List<String> serviceFeatures) {
        this.serviceFeatures = serviceFeatures;
    }

    public void setMarketingActivityList(List<MarketingActivityListModel> marketingActivityList) {
        this.marketingActivityList = marketingActivityList;
    }

    /**
     * Read with isLast() and written with setLast(boolean). The field and the method can share a
     * name because Java keeps fields and methods in separate namespaces.
     */
    public boolean isLast;

    public int getBaomingCount() {
        return baomingCount;
    }

    public void setBaomingCount(int baomingCount) {
        this.baomingCount = baomingCount;
    }

    /**
     * Read with isDefaultType() and written with setDefaultType(boolean), and it starts false like
     * recommended.
     */
    public boolean isDefaultType;
    public boolean recommended;

    public String getExamFieldName() {
        return examFieldName;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getExamFieldCode() {
        return examFieldCode;
    }

    public String getExamFieldIconURL() {
        return examFieldIconURL;
    }

    public boolean isOwnExamField() {
        return ownExamField;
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

    public void setExamFieldName(String examFieldName) {
        this.examFieldName = examFieldName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public void setExamFieldCode(String examFieldCode) {
        this.examFieldCode = examFieldCode;
    }

    public void setExamFieldIconURL(String examFieldIconURL) {
        this.examFieldIconURL = examFieldIconURL;
    }

    public String getMarketingActivityIcon() {
        return marketingActivityIcon;
    }

    public void setMarketingActivityIcon(String marketingActivityIcon) {
        this.marketingActivityIcon = marketingActivityIcon;
    }

    public int getMarketingActivityCount() {
        return marketingActivityCount;
    }

    public void setMarketingActivityCount(int marketingActivityCount) {
        this.marketingActivityCount = marketingActivityCount;
    }

    public boolean isShowBottomActivity() {
        return showBottomActivity;
    }

    public void setShowBottomActivity(boolean showBottomActivity) {
        this.showBottomActivity = showBottomActivity;
    }

    public boolean isShowDiscipline() {
        return showDiscipline;
    }

    public void setShowDiscipline(boolean showDiscipline) {
        this.showDiscipline = showDiscipline;
    }

    public List<CoachItemModel> getCoachList() {
        return coachList;
    }

    public void setCoachList(List<CoachItemModel> coachList) {
        this.coachList = coachList;
    }

    public int getWeeklyStudentCount() {
        return weeklyStudentCount;
    }

    /**
     * Chainable, unlike the nearby setStorePrice, which returns void.
     */
    public SchoolListItemModel setWeeklyStudentCount(int weeklyStudentCount) {
        this.weeklyStudentCount = weeklyStudentCount;
        return this;
    }

    public int getStorePrice() {
        return storePrice;
    }

    public void setStorePrice(int storePrice) {
        this.storePrice = storePrice;
    }

    public int getRealStudentCount() {
        return realStudentCount;
    }

    public int getCityRank() {
        return cityRank;
    }

    public SchoolListItemModel setCityRank(int cityRank) {
        this.cityRank = cityRank;
        return this;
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

    public String getFenxiaoName() {
        return fenxiaoName;
    }

    public SchoolListItemModel setFenxiaoName(String fenxiaoName) {
        this.fenxiaoName = fenxiaoName;
        return this;
    }

    public String getJiaxiaoName() {
        return jiaxiaoName;
    }

    public SchoolListItemModel setJiaxiaoName(String jiaxiaoName) {
        this.jiaxiaoName = jiaxiaoName;
        return this;
    }

    public int getCoachCount() {
        return coachCount;
    }

    public void setCoachCount(int coachCount) {
        this.coachCount = coachCount;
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

    public List<ListCourseModel.CourseItemModel> getCourses() {
        return courses;
    }

    public void setCourses(List<ListCourseModel.CourseItemModel> courses) {
        this.courses = courses;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public int getRankDiff() {
        return rankDiff;
    }

    /**
     * Returns this, so it can be chained with setCityRank.
     */
    public SchoolListItemModel setRankDiff(int rankDiff) {
        this.rankDiff = rankDiff;
        return this;
    }

    public double getRankScore() {
        return rankScore;
    }

    public void setRankScore(double rankScore) {
        this.rankScore = rankScore;
    }

    public void setRealStudentCount(int realStudentCount) {
        this.realStudentCount = realStudentCount;
    }

    public String getOnline() {
        return online;
    }

    public SchoolListItemModel setOnline(String online) {
        this.online = online;
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<String> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public ScoreDetailModel getScoreDetail() {
        return scoreDetail;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getDianpingCount() {
        return dianpingCount;
    }

    public void setDianpingCount(int dianpingCount) {
        this.dianpingCount = dianpingCount;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public List<LabelModel> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelModel> labels) {
        this.labels = labels;
    }

    public DianPingModel getLatestDianping() {
        return latestDianping;
    }

    public String getPassingRate() {
        return passingRate;
    }

    public List<String> getServiceFeatures() {
        return serviceFeatures;
    }

    public List<MarketingActivityListModel> getMarketingActivityList() {
        return marketingActivityList;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public IndexModel getIndex() {
        return index;
    }

    public void setIndex(IndexModel index) {
        this.index = index;
    }

    public long getJiaxiaoId() {
        return jiaxiaoId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getLogoWidth() {
        return logoWidth;
    }

    public void setLogoWidth(int logoWidth) {
        this.logoWidth = logoWidth;
    }

    public int getLogoHeight() {
        return logoHeight;
    }

    public void setLogoHeight(int logoHeight) {
        this.logoHeight = logoHeight;
    }

    /**
     * The only chainable setter among the marketing-activity fields; the others return void.
     */
    public SchoolListItemModel setShowMarketingActivityIcon(boolean showIcon) {
        this.showMarketingActivityIcon = showIcon;
        return this;
    }

    public boolean isShowMarketingActivityIcon() {
        return showMarketingActivityIcon;
    }

    public void setLevel1Labels(List<LabelModel> level1Labels) {
        this.level1Labels = level1Labels;
    }

    public List<LabelModel> getLevel1Labels() {
        return level1Labels;
    }

    public boolean isDefaultType() {
        return isDefaultType;
    }

    public void setDefaultType(boolean defaultType) {
        isDefaultType = defaultType;
    }

    public void setOwnExamField(boolean ownExamField) {
        this.ownExamField = ownExamField;
    }

    public void setJiaxiaoId(long jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
    }

    public String getMarketingActivityPrivilege() {
        return marketingActivityPrivilege;
    }

    public void setMarketingActivityPrivilege(String marketingActivityPrivilege) {
        this.marketingActivityPrivilege = marketingActivityPrivilege;
    }

    public int getMarketingActivityBaomingCount() {
        return marketingActivityBaomingCount;
    }

    public void setMarketingActivityBaomingCount(int marketingActivityBaomingCount) {
        this.marketingActivityBaomingCount = marketingActivityBaomingCount;
    }

    public SelectStateModel getSelectStateModel() {
        return selectStateModel;
    }

    public void setSelectStateModel(SelectStateModel selectStateModel) {
        this.selectStateModel = selectStateModel;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public String getFavorValue() {
        return favorValue;
    }

    /**
     * Returns this, ending the class with the tenth chainable setter.
     */
    public SchoolListItemModel setFavorValue(String favorValue) {
        this.favorValue = favorValue;
        return this;
    }
}
