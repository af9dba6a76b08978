/*
 * Carries the full detail of one driving-school course: prices, class hours, pick-up and shuttle
 * details, labels, phone numbers and a nested JiaxiaoBean describing the school. Every field is
 * public and paired with a plain getter and a void setter, so calls cannot be chained and nothing
 * is validated, converted or derived. Several facts are stored twice, once at top level and once
 * in JiaxiaoBean (jiaxiaoId, a school name and the shiCode/shiName pair), and nothing keeps the
 * copies in step. Unset ints read 0 and unset strings and lists read null, so a caller cannot tell
 * a missing value from a real zero.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class CourseDetailModel implements BaseModel {

    /**
     * The three prices are ints, so this model carries no fractional amounts, and no method
     * compares or combines them.
     */
    public int cooperatePrice;
    public String extraExpenseDesc;
    /**
     * An int id, while jiaxiaoId and coachId further down are longs; values above
     * Integer.MAX_VALUE cannot be held here.
     */
    public int jiaxiaoCourseId;
    /**
     * May be null when unset; getJiaxiao() returns it without a null check, so callers must check
     * before reading its fields.
     */
    public JiaxiaoBean jiaxiao;
    /**
     * The two subjects' hour counts are separate ints, and no total is computed here.
     */
    public int kemu2ClassHourCount;
    public int kemu3ClassHourCount;
    public String name;
    public int price;
    public int status;
    public int storePrice;
    public String type;
    public String category;// 类别
    /**
     * An int code whose display text is pickUpTypeName; the two are set independently and nothing
     * checks that they agree.
     */
    public int pickUpType; // 接送类型
    public String pickUpTypeName; // 接送类型名称
    public String courseClassName;// 课程分类名称
    public String trainFieldName; // 驾校场地名称
    /**
     * An int, whereas TrainField stores trainFieldId as a long, so copying a TrainField id into
     * this field needs a narrowing cast.
     */
    public int trainFieldId; // 驾校场地id
    public String baomingNote;
    public String carTypeDesc;
    public int courseGroup;
    public String shuttleBusInfo;
    public String serviceFeatures;
    public String description;
    /**
     * Held as a String, separate from the boolean showOnline below; each is set and read on its
     * own.
     */
    public String online;
    public String examEndTimeDesc;
    /**
     * Kept as a String while hopefulDaysForCarTrain is an int, so only the latter can be used in
     * arithmetic without parsing.
     */
    public String hopefulDaysForDriveLicence;
    public int hopefulDaysForCarTrain;
    /**
     * Text form of the per-car student number; kemu2StudentsPerCar and kemu3StudentsPerCar hold
     * the per-subject counts as ints.
     */
    public String studentNumberOfPercar;
    public String remark;
    public int kemu2StudentsPerCar;
    public int kemu3StudentsPerCar;
    /**
     * Both lists are stored by reference: the getters return the same list object that was set, so
     * changes made through a returned list show up in this model.
     */
    public List<String> phoneList;
    public List<String> courseLabels;

    public List<String> getCourseLabels() {
        return courseLabels;
    }

    public void setCourseLabels(List<String> courseLabels) {
        this.courseLabels = courseLabels;
    }

    public int getKemu2StudentsPerCar() {
        return kemu2StudentsPerCar;
    }

    public void setKemu2StudentsPerCar(int kemu2StudentsPerCar) {
        this.kemu2StudentsPerCar = kemu2StudentsPerCar;
    }

    public int getKemu3StudentsPerCar() {
        return kemu3StudentsPerCar;
    }

    public void setKemu3StudentsPerCar(int kemu3StudentsPerCar) {
        this.kemu3StudentsPerCar = kemu3StudentsPerCar;
    }

    public List<String> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * desc and description are two distinct string fields with their own getters; neither falls
     * back to the other when empty.
     */
    public String desc;
    public String shiCode;
    public String shiName;
    public List<String> avatarURL;
    public boolean showOnline;
    public long jiaxiaoId;
    public long coachId;
    public String learningTime;
    /**
     * Declared as Object, so its runtime type depends on whatever assigned it; callers must check
     * the type before casting the result of getGoods().
     */
    public Object goods;
    /**
     * Stored independently of goods; nothing here reads an id out of the goods object.
     */
    public int goodsId;
    /**
     * An int, while learningTime above is a String; neither is converted into the other.
     */
    public int trainingTime;
    /**
     * School name at top level; JiaxiaoBean.name holds a name too, and nothing copies one into the
     * other.
     */
    public String jiaxiaoName;

    public String getShiCode() {
        return shiCode;
    }

    public void setShiCode(String shiCode) {
        this.shiCode = shiCode;
    }

    public String getShiName() {
        return shiName;
    }

    public void setShiName(String shiName) {
        this.shiName = shiName;
    }

    public List<String> getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(List<String> avatarURL) {
        this.avatarURL = avatarURL;
    }

    public boolean isShowOnline() {
        return showOnline;
    }

    public void setShowOnline(boolean showOnline) {
        this.showOnline = showOnline;
    }

    public long getJiaxiaoId() {
        return jiaxiaoId;
    }

    public void setJiaxiaoId(long jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
    }

    public long getCoachId() {
        return coachId;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public String getLearningTime() {
        return learningTime;
    }

    public void setLearningTime(String learningTime) {
        this.learningTime = learningTime;
    }

    public Object getGoods() {
        return goods;
    }

    public void setGoods(Object goods) {
        this.goods = goods;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getTrainingTime() {
        return trainingTime;
    }

    public void setTrainingTime(int trainingTime) {
        this.trainingTime = trainingTime;
    }

    public String getJiaxiaoName() {
        return jiaxiaoName;
    }

    public void setJiaxiaoName(String jiaxiaoName) {
        this.jiaxiaoName = jiaxiaoName;
    }

    public String getTrainFieldName() {
        return trainFieldName;
    }

    public void setTrainFieldName(String trainFieldName) {
        this.trainFieldName = trainFieldName;
    }

    public int getTrainFieldId() {
        return trainFieldId;
    }

    public void setTrainFieldId(int trainFieldId) {
        this.trainFieldId = trainFieldId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public int getHopefulDaysForCarTrain() {
        return hopefulDaysForCarTrain;
    }

    public void setHopefulDaysForCarTrain(int hopefulDaysForCarTrain) {
        this.hopefulDaysForCarTrain = hopefulDaysForCarTrain;
    }

    public String getHopefulDaysForDriveLicence() {
        return hopefulDaysForDriveLicence;
    }

    public void setHopefulDaysForDriveLicence(String hopefulDaysForDriveLicence) {
        this.hopefulDaysForDriveLicence = hopefulDaysForDriveLicence;
    }

    public String getExamEndTimeDesc() {
        return examEndTimeDesc;
    }

    public void setExamEndTimeDesc(String examEndTimeDesc) {
        this.examEndTimeDesc = examEndTimeDesc;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getServiceFeatures() {
        return serviceFeatures;
    }

    public void setServiceFeatures(String serviceFeatures) {
        this.serviceFeatures = serviceFeatures;
    }

    public String getShuttleBusInfo() {
        return shuttleBusInfo;
    }

    public void setShuttleBusInfo(String shuttleBusInfo) {
        this.shuttleBusInfo = shuttleBusInfo;
    }

    public int getCourseGroup() {
        return courseGroup;
    }

    public void setCourseGroup(int courseGroup) {
        this.courseGroup = courseGroup;
    }

    public String getCarTypeDesc() {
        return carTypeDesc;
    }

    public void setCarTypeDesc(String carTypeDesc) {
        this.carTypeDesc = carTypeDesc;
    }

    public String getBaomingNote() {
        return baomingNote;
    }

    public void setBaomingNote(String baomingNote) {
        this.baomingNote = baomingNote;
    }


    /**
     * Returns the text as set, with no conversion to a number.
     */
    public String getStudentNumberOfPercar() {
        return studentNumberOfPercar;
    }

    public void setStudentNumberOfPercar(String studentNumberOfPercar) {
        this.studentNumberOfPercar = studentNumberOfPercar;
    }



    public int getCooperatePrice() {
        return cooperatePrice;
    }

    public void setCooperatePrice(int cooperatePrice) {
        this.cooperatePrice = cooperatePrice;
    }

    public String getExtraExpenseDesc() {
        return extraExpenseDesc;
    }

    public void setExtraExpenseDesc(String extraExpenseDesc) {
        this.extraExpenseDesc = extraExpenseDesc;
    }

    public int getJiaxiaoCourseId() {
        return jiaxiaoCourseId;
    }

    public void setJiaxiaoCourseId(int jiaxiaoCourseId) {
        this.jiaxiaoCourseId = jiaxiaoCourseId;
    }

    /**
     * Returns the nested bean itself, not a copy, so setting its fields changes this course's
     * school data.
     */
    public JiaxiaoBean getJiaxiao() {
        return jiaxiao;
    }

    public void setJiaxiao(JiaxiaoBean jiaxiao) {
        this.jiaxiao = jiaxiao;
    }

    public int getKemu2ClassHourCount() {
        return kemu2ClassHourCount;
    }

    public void setKemu2ClassHourCount(int kemu2ClassHourCount) {
        this.kemu2ClassHourCount = kemu2ClassHourCount;
    }

    public int getKemu3ClassHourCount() {
        return kemu3ClassHourCount;
    }

    public void setKemu3ClassHourCount(int kemu3ClassHourCount) {
        this.kemu3ClassHourCount = kemu3ClassHourCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStorePrice() {
        return storePrice;
    }

    public void setStorePrice(int storePrice) {
        this.storePrice = storePrice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getPickUpType() {
        return pickUpType;
    }

    public void setPickUpType(int pickUpType) {
        this.pickUpType = pickUpType;
    }

    public String getPickUpTypeName() {
        return pickUpTypeName;
    }

    public void setPickUpTypeName(String pickUpTypeName) {
        this.pickUpTypeName = pickUpTypeName;
    }

    public String getCourseClassName() {
        return courseClassName;
    }

    public void setCourseClassName(String courseClassName) {
        this.courseClassName = courseClassName;
    }

    /**
     * Nested school summary: address, names, city and shi codes, id, cooperation type and a
     * baomingCount, each with a plain getter and a void setter. It is static, so an instance needs
     * no enclosing CourseDetailModel and can be built or filled on its own.
     */
    public static class JiaxiaoBean implements BaseModel{

        public String address;
        public String name;
        public String shiCode;
        public String shiName;
        public long jiaxiaoId;
        /**
         * A count stored as given; nothing here increments it or checks that it is non-negative.
         */
        public int baomingCount;
        /**
         * The bean keeps both a cityCode/cityName pair and a shiCode/shiName pair; nothing derives
         * one pair from the other, so each must be set.
         */
        public String cityCode;
        public String cityName;
        /**
         * A bare int with no constants here, like cooperationType in RecommendCoach and
         * TrainField.
         */
        public int cooperationType;

        public int getCooperationType() {
            return cooperationType;
        }

        public void setCooperationType(int cooperationType) {
            this.cooperationType = cooperationType;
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

        public int getBaomingCount() {
            return baomingCount;
        }

        public void setBaomingCount(int baomingCount) {
            this.baomingCount = baomingCount;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShiCode() {
            return shiCode;
        }

        public void setShiCode(String shiCode) {
            this.shiCode = shiCode;
        }

        public String getShiName() {
            return shiName;
        }

        public void setShiName(String shiName) {
            this.shiName = shiName;
        }

        /**
         * The same long type as CourseDetailModel.jiaxiaoId; the two are separate fields, and
         * setting one leaves the other unchanged.
         */
        public long getJiaxiaoId() {
            return jiaxiaoId;
        }

        public void setJiaxiaoId(long jiaxiaoId) {
            this.jiaxiaoId = jiaxiaoId;
        }
    }
}
