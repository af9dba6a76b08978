/*
 * Plain data holder for one coach entry, kept as public fields with a getter and setter for each.
 * Some setters return this so calls can be chained, while the rest return void, so a chain can
 * only use the returning ones. Trainer details are nested in a PeiLianInfoBean. The class does no
 * conversion or validation.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.model;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.GoodsModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class CoachItemModel implements BaseModel {
    public String avatar; // 头像
    public String name; // 教练姓名
    public int gender; // 性别
    public int type; // 联盟类型
    public int certificationStatus; // 认证状态
    public int cooperationType; // 合作关系
    /**
     * Written through a chaining setter, so it can be set inline while the model is being built.
     */
    public boolean fromSearch; //是否为搜索来源

    public GoodsModel goods;
    public String trainFieldName; // 培训场地名称
    public List<String> serviceFeatures; // 服务特色
    /**
     * Stored as a float like score; nothing here relates the two scores.
     */
    public float taskScore; // 任务分
    public int studentCount; // 累计学员数
    public int weeklyStudentCount; // 周学员数
    public long coachId; // 教练id
    public String code; // 教练code
    public int dianpingCount; // 点评量
    public float score; // 评分
    public String address; // 地址

    public int cityRankNum;

    /**
     * Separate from peilianInfo.phoneList; the getter returns this same list, so changes made
     * through it show up in the model.
     */
    public List<String> phoneList;
    /**
     * Java bean pairing gives the getter isLast() and the setter setLast() for this field.
     */
    public boolean isLast;

    /**
     * 距离
     */
    public int distance;

    //价格信息
    public int downPaymentPrice;
    /**
     * The three prices are independent ints; this class neither derives one from another nor
     * checks their order.
     */
    public int price;
    public int storePrice;

    public String desc;//个性

    public String cityCode; // 市区code
    public String cityName; // 市区name

    public String jiaxiaoName; // 驾校名

    public boolean showMarketingActivityIcon; // 是否显示营销活动图标
    public int rankDiff; // 排名变化
    public PeiLianInfoBean peilianInfo; // 陪练信息
    /**
     * The field keeps its "is" prefix, so its accessors are isDefaultType() and setDefaultType().
     */
    public boolean isDefaultType;

    /**
     * 搜索关键字
     */
    public String keyWord;

    /**
     * 教龄
     */
    public int teachAge;

    /**
     * 提交预约报名是否成功
     */
    public boolean bookCourseSuccess;

    /**
     * Held separately from teachAge; nothing here keeps the two consistent.
     */
    public int age;//年龄

    /**
     * 是否是金牌教练
     */
    public int goldCoach;

    /**
     * Getters return fields exactly as stored: unset objects are null, numbers 0 and booleans
     * false.
     */
    public String getAddress() {
        return address;
    }

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public int getCityRankNum() {
        return cityRankNum;
    }

    public long getCoachId() {
        return coachId;
    }

    public String getCode() {
        return code;
    }

    public int getCooperationType() {
        return cooperationType;
    }

    public String getDesc() {
        return desc;
    }

    public int getDianpingCount() {
        return dianpingCount;
    }

    public int getDistance() {
        return distance;
    }

    public int getDownPaymentPrice() {
        return downPaymentPrice;
    }

    public int getGender() {
        return gender;
    }

    public int getGoldCoach() {
        return goldCoach;
    }

    public GoodsModel getGoods() {
        return goods;
    }

    public String getJiaxiaoName() {
        return jiaxiaoName;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getName() {
        return name;
    }

    public PeiLianInfoBean getPeilianInfo() {
        return peilianInfo;
    }

    public List<String> getPhoneList() {
        return phoneList;
    }

    public int getPrice() {
        return price;
    }

    public int getRankDiff() {
        return rankDiff;
    }

    public float getScore() {
        return score;
    }

    public List<String> getServiceFeatures() {
        return serviceFeatures;
    }

    public int getStorePrice() {
        return storePrice;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public float getTaskScore() {
        return taskScore;
    }

    public int getTeachAge() {
        return teachAge;
    }

    public String getTrainFieldName() {
        return trainFieldName;
    }

    public int getType() {
        return type;
    }

    public int getWeeklyStudentCount() {
        return weeklyStudentCount;
    }

    public boolean isBookCourseSuccess() {
        return bookCourseSuccess;
    }

    public boolean isDefaultType() {
        return isDefaultType;
    }

    public boolean isFromSearch() {
        return fromSearch;
    }

    public boolean isLast() {
        return isLast;
    }

    public boolean isShowMarketingActivityIcon() {
        return showMarketingActivityIcon;
    }

    /**
     * Returns this so it can begin or continue a chain, like setCityCode and setCityName below.
     */
    public CoachItemModel setAddress(String address) {
        this.address = address;
        return this;
    }

    /**
     * Returns void, so it must be called as its own statement rather than in a chain.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBookCourseSuccess(boolean bookCourseSuccess) {
        this.bookCourseSuccess = bookCourseSuccess;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public CoachItemModel setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public CoachItemModel setCityName(String cityName) {
        this.cityName = cityName;
        return this;
    }

    public void setCityRankNum(int cityRankNum) {
        this.cityRankNum = cityRankNum;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCooperationType(int cooperationType) {
        this.cooperationType = cooperationType;
    }

    /**
     * Writes the isDefaultType field even though the parameter is named defaultType.
     */
    public void setDefaultType(boolean defaultType) {
        isDefaultType = defaultType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDianpingCount(int dianpingCount) {
        this.dianpingCount = dianpingCount;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDownPaymentPrice(int downPaymentPrice) {
        this.downPaymentPrice = downPaymentPrice;
    }

    /**
     * Returns this, unlike setKeyWord and setLast, which end a chain.
     */
    public CoachItemModel setFromSearch(boolean fromSearch) {
        this.fromSearch = fromSearch;
        return this;
    }

    public CoachItemModel setGender(int gender) {
        this.gender = gender;
        return this;
    }

    public CoachItemModel setGoldCoach(int goldCoach) {
        this.goldCoach = goldCoach;
        return this;
    }

    public void setGoods(GoodsModel goods) {
        this.goods = goods;
    }

    public CoachItemModel setJiaxiaoName(String jiaxiaoName) {
        this.jiaxiaoName = jiaxiaoName;
        return this;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Writes the isLast field read by isLast().
     */
    public void setLast(boolean last) {
        isLast = last;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the reference given; changes to that bean afterwards are seen through getPeilianInfo.
     */
    public CoachItemModel setPeilianInfo(PeiLianInfoBean peilianInfo) {
        this.peilianInfo = peilianInfo;
        return this;
    }

    /**
     * Keeps the caller's list rather than a copy.
     */
    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public CoachItemModel setRankDiff(int rankDiff) {
        this.rankDiff = rankDiff;
        return this;
    }

    /**
     * Returns this; setTaskScore, by contrast, returns void.
     */
    public CoachItemModel setScore(float score) {
        this.score = score;
        return this;
    }

    public void setServiceFeatures(List<String> serviceFeatures) {
        this.serviceFeatures = serviceFeatures;
    }

    public CoachItemModel setShowMarketingActivityIcon(boolean showMarketingActivityIcon) {
        this.showMarketingActivityIcon = showMarketingActivityIcon;
        return this;
    }

    public void setStorePrice(int storePrice) {
        this.storePrice = storePrice;
    }

    public CoachItemModel setStudentCount(int studentCount) {
        this.studentCount = studentCount;
        return this;
    }

    public void setTaskScore(float taskScore) {
        this.taskScore = taskScore;
    }

    public void setTeachAge(int teachAge) {
        this.teachAge = teachAge;
    }

    public CoachItemModel setTrainFieldName(String trainFieldName) {
        this.trainFieldName = trainFieldName;
        return this;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns this; it is the last chaining setter here.
     */
    public CoachItemModel setWeeklyStudentCount(int weeklyStudentCount) {
        this.weeklyStudentCount = weeklyStudentCount;
        return this;
    }
}
