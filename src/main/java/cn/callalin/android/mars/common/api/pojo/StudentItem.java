/*
 * Holds one student's record as public fields with matching getters and setters, and carries it
 * between components either by Java serialization or by an Android Parcel. writeToParcel and the
 * Parcel constructor must write and read the same fields in the same order, and nullable Dates and
 * gender travel as -1 markers. finishedClassSubject holds JSON array text that isSubject2Finish
 * and isSubject3Finish parse again on every call. getFirstLetter supplies the letter index for
 * FirstLetterProvider and is also the first sort key in compareTo.
 */
package cn.callalin.android.mars.common.api.pojo;

import cn.callalin.android.core.utils.StringUtils;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.BaomingInfoModel;
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.ExamPlantItemModel;
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.LearningTimeModel;
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.SubjectResultTagModel;
import cn.callalin.android.mars.coach.common.recycle_view.FirstLetterProvider;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Student record passed between screens as a Serializable or Parcelable. Identity is id plus
 * callalinId only; equalsContent compares the displayed fields, and compareTo sorts by first
 * letter, then by group.
 */
public class StudentItem implements Parcelable, Serializable, FirstLetterProvider, BaseModel, Comparable<StudentItem> {
    /**
     * Only source for getFirstLetter: a null or empty value gives "#", otherwise its first
     * character is upper-cased.
     */
    public String studentNamePinyin;

    public String address;
    public String avatar;
    public Date baomingTime;
    public int expectCharge;
    public long id;
    public String name;
    public String phone;
    public int receivedCharge; // 已收学费
    public int group; // 科目，科一:1 科二:2 科三:3 科四:4 拿本:5 咨询:6
    public Double longitude;
    public Double latitude;
    public String callalinId;
    public int recentExamSubject; // 最近一次考试科目
    public int recentScore; // 最近考试成绩
    public String identityCardNumber; // 身份证号
    public String driveLicenceType; // 驾照类型
    public Date firstBindTime;
    public int makeUpExamNumber; // 补考次数
    public String remark; // 备注
    /**
     * Null means no gender is known; getGenderChinese maps only 0 and 1, and the Parcel form
     * stores null as -1.
     */
    public Integer gender; // 性别
    /**
     * Written with writeSerializable, so BaomingInfoModel must be Serializable for this class to
     * compile; equalsContent relies on its equals.
     */
    public BaomingInfoModel baomingInfo; // 报名信息
    /**
     * Same rules as baomingInfo: written with writeSerializable and compared through
     * LearningTimeModel.equals in equalsContent.
     */
    public LearningTimeModel leanrningTime;
    public String label;
    public long coachStudentId;
    /**
     * Parcelled with writeTypedList and rebuilt through ExamPlantItemModel.CREATOR; a null list is
     * written as null and reads back as null.
     */
    public List<ExamPlantItemModel> examPlanList; //考试计划
    /**
     * Parcelled like examPlanList, rebuilt through SubjectResultTagModel.CREATOR.
     */
    public List<SubjectResultTagModel> realExamScoreList;
    public boolean bookable;
    public boolean stickyPost;

    //已完成的科目，JSON数组
    public String  finishedClassSubject = "[2,3]";

    /**
     * finishedClassSubject keeps its "[2,3]" default here, so isSubject2Finish and
     * isSubject3Finish both return true until it is set.
     */
    public StudentItem() {

    }

    /**
     * id stays 0, so this item equals any item whose id is 0 and whose callalinId matches. It can
     * serve as a lookup key.
     */
    public StudentItem(String callalinId) {
        this.callalinId = callalinId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so a subclass instance never equals a StudentItem. This keeps equals
        // symmetric with hashCode, which also uses only id and callalinId.
        if (o == null || o.getClass() != StudentItem.class) return false;

        StudentItem that = (StudentItem) o;

        // Different ids end the test at once; callalinId is then compared null-safely, and two
        // nulls count as a match.
        if (id != that.id) return false;
        return callalinId != null ? callalinId.equals(that.callalinId) : that.callalinId == null;
    }

    /**
     * Stricter than equals: identity must match first, then each displayed field listed below must
     * match. Fields not listed, such as baomingTime, the coordinates, the exam lists, label,
     * bookable, stickyPost and finishedClassSubject, never change the result.
     */
    public boolean equalsContent(Object o) {
        // When equals fails, the cast below never runs, so o may be null or of any type without an
        // exception.
        if (!equals(o)) return false;
        StudentItem that = (StudentItem) o;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (phone != null ? !phone.equals(that.phone) : that.phone != null) return false;
        if (avatar != null ? !avatar.equals(that.avatar) : that.avatar != null) return false;
        if (group != that.group) return false;
        if (gender != null ? !gender.equals(that.gender) : that.gender != null) return false;
        if (driveLicenceType != null ? !driveLicenceType.equals(that.driveLicenceType) : that.driveLicenceType != null)
            return false;
        if (address != null ? !address.equals(that.address) : that.address != null) return false;
        if (remark != null ? !remark.equals(that.remark) : that.remark != null) return false;
        if (that.expectCharge != expectCharge) return false;
        if (that.receivedCharge != receivedCharge) return false;
        if (that.phone != null ? !that.phone.equals(this.phone) : this.phone != null) return false;
        if (that.makeUpExamNumber != makeUpExamNumber) return false;
        // Nested models are compared with their own equals, so the result depends on how
        // BaomingInfoModel and LearningTimeModel define it.
        if (that.baomingInfo != null ? !that.baomingInfo.equals(this.baomingInfo) : this.baomingInfo != null)
            return false;
        return that.leanrningTime == null ? this.leanrningTime == null : that.leanrningTime.equals(this.leanrningTime);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits, then mixes in callalinId. It must stay limited to the
        // fields equals uses.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (callalinId != null ? callalinId.hashCode() : 0);
        return result;
    }

    public String getAddress() {
        return address;
    }

    public String getAvatar() {
        return avatar;
    }

    public Date getBaomingTime() {
        return baomingTime;
    }

    public int getExpectCharge() {
        return expectCharge;
    }

    @Override
    public String getFirstLetter() {
        // Example: "zhangsan" gives "Z". A leading non-letter passes through unchanged, so "1abc"
        // gives "1". The result is never empty, which compareTo depends on.
        return TextUtils.isEmpty(studentNamePinyin) ? "#" : studentNamePinyin.substring(0, 1).toUpperCase();
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getReceivedCharge() {
        return receivedCharge;
    }

    public int getGroup() {
        return group;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    /**
     * Any group outside 1 to 6, including the default 0, gives an empty string, not null.
     */
    public String getSubjectName() {
        switch (getGroup()) {
            case 1:
                return "科一";
            case 2:
                return "科二";
            case 3:
                return "科三";
            case 4:
                return "科四";
            case 5:
                return "拿本";
            case 6:
                return "咨询";
            default:
                return "";
        }
    }

    public void setStudentNamePinyin(String studentNamePinyin) {
        this.studentNamePinyin = studentNamePinyin;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBaomingTime(Date baomingTime) {
        this.baomingTime = baomingTime;
    }

    public void setExpectCharge(int expectCharge) {
        this.expectCharge = expectCharge;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReceivedCharge(int receivedCharge) {
        this.receivedCharge = receivedCharge;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getCallalinId() {
        return callalinId;
    }

    public int getRecentExamSubject() {
        return recentExamSubject;
    }

    public int getRecentScore() {
        return recentScore;
    }

    public String getIdentityCardNumber() {
        return identityCardNumber;
    }

    public String getDriveLicenceType() {
        return driveLicenceType;
    }

    public Date getFirstBindTime() {
        return firstBindTime;
    }

    public int getMakeUpExamNumber() {
        return makeUpExamNumber;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getGender() {
        return gender;
    }

    public BaomingInfoModel getBaomingInfo() {
        return baomingInfo;
    }

    public void setCallalinId(String callalinId) {
        this.callalinId = callalinId;
    }

    public void setRecentExamSubject(int recentExamSubject) {
        this.recentExamSubject = recentExamSubject;
    }

    public void setRecentScore(int recentScore) {
        this.recentScore = recentScore;
    }

    public void setIdentityCardNumber(String identityCardNumber) {
        this.identityCardNumber = identityCardNumber;
    }

    public void setDriveLicenceType(String driveLicenceType) {
        this.driveLicenceType = driveLicenceType;
    }

    public void setFirstBindTime(Date firstBindTime) {
        this.firstBindTime = firstBindTime;
    }

    public void setMakeUpExamNumber(int makeUpExamNumber) {
        this.makeUpExamNumber = makeUpExamNumber;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setBaomingInfo(BaomingInfoModel baomingInfo) {
        this.baomingInfo = baomingInfo;
    }

    public LearningTimeModel getLeanrningTime() {
        return leanrningTime;
    }

    public void setLeanrningTime(LearningTimeModel leanrningTime) {
        this.leanrningTime = leanrningTime;
    }

    /**
     * Returns null both when gender is null and for any code other than 0 or 1, so callers must
     * handle null.
     */
    public String getGenderChinese() {
        if (gender == null) {
            return null;
        }
        switch (gender) {
            case 0:
                return "女";
            case 1:
                return "男";
            default:
                return null;
        }
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getCoachStudentId() {
        return coachStudentId;
    }

    public void setCoachStudentId(long coachStudentId) {
        this.coachStudentId = coachStudentId;
    }

    public List<ExamPlantItemModel> getExamPlanList() {
        return examPlanList;
    }

    public void setExamPlanList(List<ExamPlantItemModel> examPlanList) {
        this.examPlanList = examPlanList;
    }

    /**
     * Reparses the JSON text on each call. Null or empty text, or text that fails to parse, gives
     * false because the exception is caught. Entries must be JSON integers: "[2,3]" gives true,
     * while "[\"2\"]" gives false, because the string never equals Integer 2.
     */
    public boolean isSubject2Finish() {
        if (StringUtils.isEmpty(finishedClassSubject)) {
            return false;
        }

        try {
            JSONArray array = JSON.parseArray(finishedClassSubject);
            return array.contains(2);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same parsing and failure rules as isSubject2Finish, testing for the integer 3.
     */
    public boolean isSubject3Finish() {
        if (StringUtils.isEmpty(finishedClassSubject)) {
            return false;
        }
        try {
            JSONArray array = JSON.parseArray(finishedClassSubject);
            return array.contains(3);
        } catch (Exception e) {
            return false;
        }
    }

    public String getFinishedClassSubject() {
        return finishedClassSubject;
    }

    public void setFinishedClassSubject(String finishedClassSubject) {
        this.finishedClassSubject = finishedClassSubject;
    }

    public boolean isBookable() {
        return bookable;
    }

    public void setBookable(boolean bookable) {
        this.bookable = bookable;
    }

    public boolean isStickyPost() {
        return stickyPost;
    }

    public void setStickyPost(boolean stickyPost) {
        this.stickyPost = stickyPost;
    }

    public List<SubjectResultTagModel> getRealExamScoreList() {
        return realExamScoreList;
    }

    public void setRealExamScoreList(List<SubjectResultTagModel> realExamScoreList) {
        this.realExamScoreList = realExamScoreList;
    }

    public String getStudentNamePinyin() {
        return studentNamePinyin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the Parcel layout. The Parcel constructor reads it back by position
        // only, so a field added or moved here must be added or moved at the same place there.
        dest.writeString(studentNamePinyin);
        dest.writeString(address);
        dest.writeString(avatar);
        // A Date is sent as epoch milliseconds, with -1 for null. A Date of exactly -1 ms reads
        // back as null.
        dest.writeLong(baomingTime != null ? baomingTime.getTime() : -1);
        dest.writeInt(expectCharge);
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeInt(receivedCharge);
        dest.writeInt(group);
        // writeValue writes a type tag, so a null Double survives the round trip; readValue
        // restores it.
        dest.writeValue(longitude);
        dest.writeValue(latitude);
        dest.writeString(callalinId);
        dest.writeInt(recentExamSubject);
        dest.writeInt(recentScore);
        dest.writeString(identityCardNumber);
        dest.writeString(driveLicenceType);
        dest.writeLong(firstBindTime != null ? firstBindTime.getTime() : -1);
        dest.writeInt(makeUpExamNumber);
        dest.writeString(remark);
        // Null becomes -1 here and turns back into null on read, so a real code of -1 also reads
        // back as null.
        dest.writeInt(gender != null ? gender : -1);
        dest.writeSerializable(baomingInfo);
        dest.writeSerializable(leanrningTime);
        dest.writeString(label);
        dest.writeLong(coachStudentId);
        dest.writeTypedList(examPlanList);
        dest.writeTypedList(realExamScoreList);
        // Booleans are sent as 1 or 0 ints; on read, only 1 counts as true.
        dest.writeInt(stickyPost ? 1 : 0);
        dest.writeString(finishedClassSubject);
        dest.writeInt(bookable ? 1 : 0);
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances from a Parcel, so it must
     * stay public static final.
     */
    public static final Parcelable.Creator<StudentItem> CREATOR = new Creator<StudentItem>() {

        @Override
        public StudentItem createFromParcel(Parcel source) {
            return new StudentItem(source);
        }

        @Override
        public StudentItem[] newArray(int size) {
            return new StudentItem[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a mismatch shifts every
     * later value.
     */
    public StudentItem(Parcel in) {
        studentNamePinyin = in.readString();
        address = in.readString();
        avatar = in.readString();
        long baomingTime = in.readLong();
        // -1 restores a null Date; any other value becomes a Date at that many epoch milliseconds.
        this.baomingTime = baomingTime != -1 ? new Date(baomingTime) : null;
        expectCharge = in.readInt();
        id = in.readLong();
        name = in.readString();
        phone = in.readString();
        receivedCharge = in.readInt();
        group = in.readInt();
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        callalinId = in.readString();
        recentExamSubject = in.readInt();
        recentScore = in.readInt();
        identityCardNumber = in.readString();
        driveLicenceType = in.readString();
        long firstBindTime = in.readLong();
        this.firstBindTime = firstBindTime != -1 ? new Date(firstBindTime) : null;
        makeUpExamNumber = in.readInt();
        remark = in.readString();
        int gender = in.readInt();
        // Autoboxes the int back into gender unless it is the -1 null marker.
        this.gender = gender != -1 ? gender : null;
        this.baomingInfo = (BaomingInfoModel) in.readSerializable();
        this.leanrningTime = (LearningTimeModel) in.readSerializable();
        this.label = in.readString();
        this.coachStudentId = in.readLong();
        this.examPlanList = in.createTypedArrayList(ExamPlantItemModel.CREATOR);
        this.realExamScoreList = in.createTypedArrayList(SubjectResultTagModel.CREATOR);
        this.stickyPost = in.readInt() == 1;
        // Overwrites the "[2,3]" default with the sent value, so a null written here reads back as
        // null, and both subject checks then return false.
        this.finishedClassSubject = in.readString();
        this.bookable = in.readInt() == 1;
    }

    @Override
    public int compareTo(@NonNull StudentItem another) {
        // Compares the first characters by char code. Example: "L" (76) against "W" (87) gives
        // -11. "#" (35) sorts before any upper-case letter.
        int res = this.getFirstLetter().charAt(0) - another.getFirstLetter().charAt(0);
        // When letters tie, group breaks the tie. Example: group 2 against group 5 gives -3, so
        // the earlier subject comes first.
        return res == 0 ? this.group - another.group : res;
    }

}
