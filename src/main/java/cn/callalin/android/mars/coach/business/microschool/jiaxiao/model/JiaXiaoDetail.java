/*
 * Holds the values that describe one JiaXiaoDetail record: address and coordinates, logo, price,
 * score and rank figures, student and coach counts, and lists of courses, images, train and exam
 * fields, labels, coaches, campaigns and pass rates. It is a passive carrier. Every field is
 * public, getters return the stored value and setters assign it, with no computation, validation
 * or link between fields. Most setters return this so several can be chained, while others return
 * void and end a chain. Implementing Serializable and BaseModel lets the object be passed where
 * those types are expected.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.model;

import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.CoachRankingModel;
import cn.callalin.android.mars.coach.business.tools.comment.model.TagStat;
import cn.callalin.android.mars.common.api.pojo.ScoreDetail;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Fields are public and declared throughout the class, some after the methods that use them, which
 * Java allows. Any field can be read or assigned directly, bypassing the accessors, and nothing
 * here validates, copies or cross-checks what is stored.
 */
public class JiaXiaoDetail implements Serializable, BaseModel {
    public String address;
    public Adviser adviser;
    /**
     * Until set, each list field here is null rather than empty, and its getter returns that null,
     * so callers iterating getCourses(), getImages() or any other list must check for null first.
     */
    public List<Course> courses;
    public List<TagStat> dianpingTagList;
    public List<ExamFieldModel> examFields;
    public List<JiaXiaoImage> images;
    public IndexModel index;
    public String introduction;
    public List<LabelModel> labels;
    /**
     * Unset coordinates read 0.0 and 0.0, which is a real point on the map, so a zero pair cannot
     * be told apart from a genuine position without other data.
     */
    public double latitude;
    public String logo;
    /**
     * logoWidth and logoHeight default to 0. With int arithmetic, a ratio such as logoWidth /
     * logoHeight on an unset object throws ArithmeticException, so check logoHeight > 0 first.
     */
    public int logoHeight;
    public int logoWidth;
    public double longitude;
    public List<MarketCampaign> marketingActivityList;
    public String name;
    /**
     * nearestTrainField is held separately from trainFields; nothing checks that it is one of that
     * list's elements or keeps the two in step.
     */
    public TrainField nearestTrainField;
    /**
     * online is a String and showOnline is a separate boolean; setting one never changes the
     * other.
     */
    public String online;
    public List<String> phoneList;
    public String pinyin;
    /**
     * price is an int, so a fractional amount cannot be held here.
     */
    public int price;
    public int rankDiff;
    public double rankScore;
    /**
     * studentCount, realStudentCount, totalStudentCount, weeklyStudentCount and
     * bindCoachStudentCount are independent ints. Setting totalStudentCount to 120 leaves
     * realStudentCount at whatever it held, or 0 if it was never set.
     */
    public int realStudentCount;
    public List<RecommendCoach> recommendCoachList;
    public boolean recommended;
    /**
     * score is a float while rankScore is a double; they are stored separately, and setScore(4.5f)
     * leaves rankScore unchanged.
     */
    public float score;
    public ScoreDetail scoreDetail;
    public boolean showOnline;
    public int studentCount;
    public List<StudentListModel> studentList;
    public int totalStudentCount;
    /**
     * Counts are stored values, not list sizes. After setTrainFields with three elements,
     * getTrainFieldCount still returns 0 unless setTrainFieldCount(3) is called too. The same
     * holds for imageCount and images, courseCount and courses, examFieldCount and examFields, and
     * rankCoachCount and rankCoachList.
     */
    public int trainFieldCount;
    public List<TrainField> trainFields;
    public int weeklyStudentCount;
    /**
     * baomingCount and dianpingCount are plain counters set from outside; dianpingCount is not the
     * size of dianpingTagList.
     */
    public int baomingCount;
    public int dianpingCount;
    public List<String> avatarURL;
    public String payURL;
    public int certificationStatus;
    public int imageCount;
    public int courseCount;
    /**
     * distance and jiaxiaoDistance are two separate ints with their own accessors; neither is
     * computed from latitude and longitude or from the other.
     */
    public int distance;
    public List<BindCoachEntity> myCoachList;
    /**
     * labels, allLabels and level1Labels are three independent lists; setting allLabels does not
     * filter or fill the other two.
     */
    public List<LabelModel> allLabels;
    public MarketActivityGuide marketActivityGuide;
    public String code;  // 驾校code

    public String cityName; // 所在城市名称

    public int examFieldCount;
    public List<LabelModel> level1Labels;
    public String cityCode;
    public ChewangStudentInfo chewangStudentInfo;
    public List<String> photos;

    public String getCode() {
        return code;
    }

    /**
     * Setters that return this can be chained, as in new
     * JiaXiaoDetail().setCode(c).setName(n).setPrice(300). A setter returning void, such as
     * setIndex or setLabels, must be the last call in such an expression.
     */
    public JiaXiaoDetail setCode(String code) {
        this.code = code;
        return this;
    }

    public JiaXiaoDetail setRankScore(double rankScore) {
        this.rankScore = rankScore;
        return this;
    }

    public JiaXiaoDetail setTotalStudentCount(int totalStudentCount) {
        this.totalStudentCount = totalStudentCount;
        return this;
    }

    public JiaXiaoDetail setRealStudentCount(int realStudentCount) {
        this.realStudentCount = realStudentCount;
        return this;
    }

    public JiaXiaoDetail setStudentCount(int studentCount) {
        this.studentCount = studentCount;
        return this;
    }

    public JiaXiaoDetail setWeeklyStudentCount(int weeklyStudentCount) {
        this.weeklyStudentCount = weeklyStudentCount;
        return this;
    }

    public JiaXiaoDetail setBaomingCount(int baomingCount) {
        this.baomingCount = baomingCount;
        return this;
    }

    public JiaXiaoDetail setDistance(int distance) {
        this.distance = distance;
        return this;
    }

    public int getDistance() {
        return distance;
    }

    public JiaXiaoDetail setDianpingCount(int dianpingCount) {
        this.dianpingCount = dianpingCount;
        return this;
    }

    /**
     * These two fields sit between methods but are ordinary instance fields that start at 0 like
     * the others. coachCount is not derived from recommendCoachList, myCoachList or rankCoachList.
     */
    public int bindCoachStudentCount;
    public int coachCount;

    public JiaXiaoDetail setBindCoachStudentCount(int bindCoachStudentCount) {
        this.bindCoachStudentCount = bindCoachStudentCount;
        return this;
    }

    public JiaXiaoDetail setCoachCount(int coachCount) {
        this.coachCount = coachCount;
        return this;
    }

    public int getCoachCount() {
        return coachCount;
    }

    public String getAddress() {
        return this.address;
    }

    public Adviser getAdviser() {
        return this.adviser;
    }

    public List<Course> getCourses() {
        return this.courses;
    }

    public List<TagStat> getDianpingTagList() {
        return this.dianpingTagList;
    }

    public List<ExamFieldModel> getExamFields() {
        return this.examFields;
    }

    public List<JiaXiaoImage> getImages() {
        return this.images;
    }

    public IndexModel getIndex() {
        return this.index;
    }

    public int getBaomingCount() {
        return baomingCount;
    }

    public String getIntroduction() {
        return this.introduction;
    }

    public List<LabelModel> getLabels() {
        return this.labels;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public String getLogo() {
        return this.logo;
    }

    public int getLogoHeight() {
        return this.logoHeight;
    }

    public int getLogoWidth() {
        return this.logoWidth;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public List<MarketCampaign> getMarketingActivityList() {
        return this.marketingActivityList;
    }

    public String getName() {
        return this.name;
    }

    public TrainField getNearestTrainField() {
        return this.nearestTrainField;
    }

    public String getOnline() {
        return this.online;
    }

    public List<String> getPhoneList() {
        return this.phoneList;
    }

    public String getPinyin() {
        return this.pinyin;
    }

    public int getPrice() {
        return this.price;
    }

    public int getRankDiff() {
        return this.rankDiff;
    }

    public double getRankScore() {
        return this.rankScore;
    }

    public int getRealStudentCount() {
        return this.realStudentCount;
    }

    public List<RecommendCoach> getRecommendCoachList() {
        return this.recommendCoachList;
    }

    public float getScore() {
        return this.score;
    }

    public ScoreDetail getScoreDetail() {
        return this.scoreDetail;
    }

    public int getStudentCount() {
        return this.studentCount;
    }

    public int getDianpingCount() {
        return dianpingCount;
    }

    public int getBindCoachStudentCount() {
        return bindCoachStudentCount;
    }

    public List<StudentListModel> getStudentList() {
        return this.studentList;
    }

    public int getTotalStudentCount() {
        return this.totalStudentCount;
    }

    public int getTrainFieldCount() {
        return this.trainFieldCount;
    }

    public List<TrainField> getTrainFields() {
        return this.trainFields;
    }

    public int getWeeklyStudentCount() {
        return this.weeklyStudentCount;
    }

    public boolean isRecommended() {
        return this.recommended;
    }

    public boolean isShowOnline() {
        return this.showOnline;
    }

    public JiaXiaoDetail setAddress(String address) {
        this.address = address;
        return this;
    }

    public JiaXiaoDetail setAdviser(Adviser adviser) {
        this.adviser = adviser;
        return this;
    }

    /**
     * The list reference is stored as given, not copied, so later changes through the caller's
     * reference appear in getCourses(), and the reverse. The other list setters behave the same
     * way.
     */
    public JiaXiaoDetail setCourses(List<Course> courses) {
        this.courses = courses;
        return this;
    }

    public JiaXiaoDetail setDianpingTagList(List<TagStat> dianpingTagList) {
        this.dianpingTagList = dianpingTagList;
        return this;
    }

    public JiaXiaoDetail setImages(List<JiaXiaoImage> images) {
        this.images = images;
        return this;
    }

    public JiaXiaoDetail setIntroduction(String introduction) {
        this.introduction = introduction;
        return this;
    }

    public JiaXiaoDetail setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public JiaXiaoDetail setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    public JiaXiaoDetail setLogoHeight(int logoHeight) {
        this.logoHeight = logoHeight;
        return this;
    }

    public JiaXiaoDetail setLogoWidth(int logoWidth) {
        this.logoWidth = logoWidth;
        return this;
    }

    public JiaXiaoDetail setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public JiaXiaoDetail setMarketingActivityList(List<MarketCampaign> marketingActivityList) {
        this.marketingActivityList = marketingActivityList;
        return this;
    }

    public JiaXiaoDetail setName(String name) {
        this.name = name;
        return this;
    }

    public JiaXiaoDetail setNearestTrainField(TrainField nearestTrainField) {
        this.nearestTrainField = nearestTrainField;
        return this;
    }

    public JiaXiaoDetail setOnline(String online) {
        this.online = online;
        return this;
    }

    public JiaXiaoDetail setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
        return this;
    }

    public JiaXiaoDetail setPinyin(String pinyin) {
        this.pinyin = pinyin;
        return this;
    }

    public JiaXiaoDetail setPrice(int price) {
        this.price = price;
        return this;
    }

    public JiaXiaoDetail setRankDiff(int rankDiff) {
        this.rankDiff = rankDiff;
        return this;
    }

    public JiaXiaoDetail setRecommendCoachList(List<RecommendCoach> recommendCoachList) {
        this.recommendCoachList = recommendCoachList;
        return this;
    }

    public JiaXiaoDetail setRecommended(boolean recommended) {
        this.recommended = recommended;
        return this;
    }

    public JiaXiaoDetail setScore(float score) {
        this.score = score;
        return this;
    }

    public JiaXiaoDetail setScoreDetail(ScoreDetail scoreDetail) {
        this.scoreDetail = scoreDetail;
        return this;
    }

    public JiaXiaoDetail setShowOnline(boolean showOnline) {
        this.showOnline = showOnline;
        return this;
    }

    public JiaXiaoDetail setTrainFieldCount(int trainFieldCount) {
        this.trainFieldCount = trainFieldCount;
        return this;
    }

    public JiaXiaoDetail setTrainFields(List<TrainField> trainFields) {
        this.trainFields = trainFields;
        return this;
    }

    public List<String> getAvatarURL() {
        return avatarURL;
    }

    /**
     * This setter returns void, unlike setAddress and most earlier setters, so it cannot sit in
     * the middle of a chain.
     */
    public void setAvatarURL(List<String> avatarURL) {
        this.avatarURL = avatarURL;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * 是否能发送点评。true 为可以发送点评。
     */
    public boolean dianpingAble;

    public String areaName; // 所在地区名称

    /**
     * The flag defaults to false, so an object built without calling this reports isDianpingAble()
     * as false.
     */
    public void setDianpingAble(boolean dianpingAble) {
        this.dianpingAble = dianpingAble;
    }

    public boolean isDianpingAble() {
        return dianpingAble;
    }

    public String getPayURL() {
        return payURL;
    }

    public void setPayURL(String payURL) {
        this.payURL = payURL;
    }

    /**
     * Field isPayAfterLearning is read by isPayAfterLearning() and written by setPayAfterLearning.
     * Bean-style tools therefore name the property payAfterLearning, while tools that bind public
     * fields use isPayAfterLearning; keep both names in mind when mapping this value.
     */
    public boolean isPayAfterLearning() {
        return isPayAfterLearning;
    }

    public void setPayAfterLearning(boolean payAfterLearning) {
        isPayAfterLearning = payAfterLearning;
    }

    public boolean isPayAfterLearning;

    public int getImageCount() {
        return imageCount;
    }

    public JiaXiaoDetail setImageCount(int imageCount) {
        this.imageCount = imageCount;
        return this;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public JiaXiaoDetail setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
        return this;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public JiaXiaoDetail setCourseCount(int courseCount) {
        this.courseCount = courseCount;
        return this;
    }

    public int jiaxiaoDistance;

    public int getJiaxiaoDistance() {
        return jiaxiaoDistance;
    }

    public void setJiaxiaoDistance(int jiaxiaoDistance) {
        this.jiaxiaoDistance = jiaxiaoDistance;
    }

    /**
     * jiaxiaoId is a long that defaults to 0 and is stored independently of code, which is a
     * String; setting one never sets the other.
     */
    public long jiaxiaoId;

    public long getJiaxiaoId() {
        return this.jiaxiaoId;
    }

    public JiaXiaoDetail setJiaxiaoId(long jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
        return this;
    }

    public List<BindCoachEntity> getMyCoachList() {
        return myCoachList;
    }

    public JiaXiaoDetail setMyCoachList(List<BindCoachEntity> myCoachList) {
        this.myCoachList = myCoachList;
        return this;
    }

    public List<LabelModel> getAllLabels() {
        return allLabels;
    }

    public void setAllLabels(List<LabelModel> allLabels) {
        this.allLabels = allLabels;
    }

    public MarketActivityGuide getMarketActivityGuide() {
        return marketActivityGuide;
    }

    public JiaXiaoDetail setMarketActivityGuide(MarketActivityGuide marketActivityGuide) {
        this.marketActivityGuide = marketActivityGuide;
        return this;
    }

    public String getCityName() {
        return cityName;
    }

    public JiaXiaoDetail setCityName(String cityName) {
        this.cityName = cityName;
        return this;
    }

    /**
     * setIndex returns void even though getIndex sits near the top of the class; index stays null
     * until this is called.
     */
    public void setIndex(IndexModel index) {
        this.index = index;
    }

    public void setCustomSchoolStatus(int customSchoolStatus) {
        this.customSchoolStatus = customSchoolStatus;
    }

    public int getCustomSchoolStatus() {
        return customSchoolStatus;
    }

    /**
     * customSchoolStatus, certificationStatus and cooperationType are plain ints. No constants or
     * checks here limit their values, and each reads 0 until set.
     */
    public int customSchoolStatus;

    public int getExamFieldCount() {
        return examFieldCount;
    }

    public void setExamFieldCount(int examFieldCount) {
        this.examFieldCount = examFieldCount;
    }

    public void setExamFields(List<ExamFieldModel> examFields) {
        this.examFields = examFields;
    }

    public void setLabels(List<LabelModel> labels) {
        this.labels = labels;
    }

    /**
     * cityCode and cityName are stored separately; setting one never looks up or changes the
     * other.
     */
    public JiaXiaoDetail setCityCode(String cityCode){
        this.cityCode = cityCode;
        return this;
    }

    public String getCityCode(){
        return cityCode;
    }

    public ChewangStudentInfo getChewangStudentInfo() {
        return chewangStudentInfo;
    }

    public JiaXiaoDetail setChewangStudentInfo(ChewangStudentInfo chewangStudentInfo) {
        this.chewangStudentInfo = chewangStudentInfo;
        return this;
    }

    public int getCooperationType() {
        return cooperationType;
    }

    public JiaXiaoDetail setCooperationType(int cooperationType) {
        this.cooperationType = cooperationType;
        return this;
    }

    public int cooperationType;

    public List<LabelModel> getLevel1Labels() {
        return level1Labels;
    }

    public void setLevel1Labels(List<LabelModel> level1Labels) {
        this.level1Labels = level1Labels;
    }

    public void setShuttleBusList(List<Image> shuttleBusList) {
        this.shuttleBusList = shuttleBusList;
    }

    public List<Image> getShuttleBusList() {
        return shuttleBusList;
    }

    public List<Image> shuttleBusList;

    public void setShowPhone(boolean showPhone) {
        this.showPhone = showPhone;
    }

    public boolean isShowPhone() {
        return showPhone;
    }

    /**
     * showPhone is a separate flag: setting it to false neither clears nor hides phoneList, which
     * getPhoneList still returns.
     */
    public boolean showPhone;

    public void setRankCoachList(List<CoachRankingModel> rankCoachList) {
        this.rankCoachList = rankCoachList;
    }

    public List<CoachRankingModel> getRankCoachList() {
        return rankCoachList;
    }

    public List<CoachRankingModel> rankCoachList;

    public void setRankCoachCount(int rankCoachCount) {
        this.rankCoachCount = rankCoachCount;
    }

    public int getRankCoachCount() {
        return rankCoachCount;
    }

    public int rankCoachCount;

    public List<ThroughputRateModel> getPassingRateList() {
        return passingRateList;
    }

    public void setPassingRateList(List<ThroughputRateModel> passingRateList) {
        this.passingRateList = passingRateList;
    }

    public List<ThroughputRateModel> passingRateList;

    public void setPassingRate(String passingRate) {
        this.passingRate = passingRate;
    }

    public String getPassingRate() {
        return passingRate;
    }

    /**
     * passingRate is a String kept apart from passingRateList. It is not computed from the list,
     * so the two can disagree.
     */
    public String passingRate;

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public void setShowDiscipline(boolean showDiscipline) {
        this.showDiscipline = showDiscipline;
    }

    public boolean isShowDiscipline() {
        return showDiscipline;
    }

    public boolean showDiscipline;

    public int getCityRank() {
        return cityRank;
    }

    public JiaXiaoDetail setCityRank(int cityRank) {
        this.cityRank = cityRank;
        return this;
    }

    /**
     * cityRank, rankDiff and rankScore are independent numeric fields; none is derived from the
     * others or from score.
     */
    public int cityRank;

    /**
     * This setter returns void, so it cannot be chained. studentList is unrelated to the student
     * count fields.
     */
    public void setStudentList(List<StudentListModel> studentList) {
        this.studentList = studentList;
    }

    public JiaXiaoDetail setHasOrderClass(boolean hasOrderClass) {
        this.hasOrderClass = hasOrderClass;
        return this;
    }

    public boolean isHasOrderClass() {
        return hasOrderClass;
    }

    /**
     * The getter isHasOrderClass and setter setHasOrderClass make bean-style tools see a property
     * named hasOrderClass, the same as the field, unlike the pay-after-learning pair above.
     */
    public boolean hasOrderClass;
}
