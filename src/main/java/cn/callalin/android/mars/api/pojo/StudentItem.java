/*
 * Models one student as a mutable bean and moves it between Android components through Parcel.
 * writeToParcel and the Parcel constructor walk the fields in one fixed order, turning null Dates
 * and a null gender into -1 and booleans into 1 or 0, and CREATOR calls that constructor to
 * rebuild items. getFirstLetter derives an upper-case index letter from studentNamePinyin, and
 * compareTo sorts on that letter with group as the tie-break. equals and hashCode rest only on id
 * and callalinId, while getSubjectName and getGenderChinese turn the group and gender codes into
 * display labels.
 */
package cn.callalin.android.mars.api.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.model.BaomingInfoModel;
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.model.ExamPlantItemModel;
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.model.LearningTimeModel;
import cn.callalin.android.mars.refactor.common.recycle_view.FirstLetterProvider;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class StudentItem implements Parcelable, FirstLetterProvider, BaseModel, Comparable<StudentItem> {

    private boolean bookable;
    /**
     * Source of the index letter: getFirstLetter takes its first character upper-cased, so this
     * field also decides the primary order in compareTo.
     */
    private String studentNamePinyin;
    private String address;
    private String avatar;
    private Date baomingTime;//报名时间
    private int expectCharge;//期望收费
    /**
     * Together with callalinId this is the whole identity used by equals and hashCode; changing
     * either on an item already held in a hash-based collection leaves it filed under its old
     * hash.
     */
    private long id;
    private String name;
    private String phone;
    private int receivedCharge;//已收费用
    /**
     * Status code: getSubjectName maps 1 to 6 onto labels, and compareTo uses it as the tie-break
     * after the first letter.
     */
    private int group;
    /**
     * Boxed so a missing coordinate stays null; writeValue and readValue keep that null across a
     * parcel, unlike the primitive fields.
     */
    private Double longitude;//经度
    private Double latitude;//纬度
    private String callalinId;//慕车id
    private int recentExamSubject;//最近考试科目
    private int recentScore;
    private String identityCardNumber;
    private String driveLicenceType;//准驾车型
    private Date firstBindTime;//首次关联时间
    private int makeUpExamNumber;//补考次数
    private String remark;//录入的学员信息
    private Integer gender;//性别,0=女，1=男，null=未设置
    private BaomingInfoModel baomingInfo;//报名信息
    private LearningTimeModel leanrningTime;//学习时间
    private String label;//注册时用户选择的标签
    private long coachStudentId;//在当前驾校下的学员id。
    private List<ExamPlantItemModel> examPlanList;//考试安排
    private boolean stickyPost;//是否常用


    /**
     * Sets only callalinId, and id stays 0, so two items made this way are equal exactly when
     * their callalinIds are equal or both null.
     */
    public StudentItem(String callalinId) {
        this.callalinId = callalinId;
    }

    /**
     * 1 gives "科一", 5 gives "拿本" and 6 gives "咨询"; any code outside 1..6, including the default 0,
     * gives an empty string rather than null.
     */
    public String getSubjectName() {
        String subject;
        switch (group) {
            case 1:
                subject = "科一";
                break;
            case 2:
                subject = "科二";
                break;
            case 3:
                subject = "科三";
                break;
            case 4:
                subject = "科四";
                break;
            case 5:
                subject = "拿本";
                break;
            case 6:
                subject = "咨询";
                break;
            default:
                subject = "";
        }

        return subject;
    }

    /**
     * Returns "女" for 0 and "男" for 1; a null gender or any other code, for example 2, yields
     * null, so callers must handle null.
     */
    public String getGenderChinese() {
        String genderChinese = null;
        if (gender != null) {
            switch (gender) {
                case 0:
                    genderChinese = "女";
                    break;
                case 1:
                    genderChinese = "男";
                    break;
            }
        }
        return genderChinese;
    }

    /**
     * Pinyin "zhang" gives "Z", and null or empty pinyin gives "#". Only the first character is
     * taken, so a pinyin starting with a digit or symbol gives that character unchanged.
     */
    @Override
    public String getFirstLetter() {
        return TextUtils.isEmpty(studentNamePinyin) ? "#" : studentNamePinyin.substring(0, 1).toUpperCase();
    }

    /**
     * 是否可以约车的学员
     */
    public boolean isBookable() {
        return bookable;
    }

    public void setBookable(boolean bookable) {
        this.bookable = bookable;
    }

    public String getStudentNamePinyin() {
        return studentNamePinyin;
    }

    public void setStudentNamePinyin(String studentNamePinyin) {
        this.studentNamePinyin = studentNamePinyin;
    }

    public String getIdentityCardNumber() {
        return identityCardNumber;
    }

    public void setIdentityCardNumber(String identityCardNumber) {
        this.identityCardNumber = identityCardNumber;
    }

    public String getDriveLicenceType() {
        return driveLicenceType;
    }

    public void setDriveLicenceType(String driveLicenceType) {
        this.driveLicenceType = driveLicenceType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * 头像
     */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * 报名时间
     */
    public Date getBaomingTime() {
        return baomingTime;
    }

    public void setBaomingTime(Date baomingTime) {
        this.baomingTime = baomingTime;
    }

    /**
     * 期望收费
     */
    public int getExpectCharge() {
        return expectCharge;
    }

    public void setExpectCharge(int expectCharge) {
        this.expectCharge = expectCharge;
    }

    /**
     * 学员号
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * 学员名称
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 电话
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 已收费用
     */
    public int getReceivedCharge() {
        return receivedCharge;
    }

    public void setReceivedCharge(int receivedCharge) {
        this.receivedCharge = receivedCharge;
    }

    /**
     * 状态
     */
    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    /**
     * 经度
     */
    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * 纬度
     */
    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    /**
     * 慕车ID
     */
    public String getCallalinId() {
        return callalinId;
    }

    public void setCallalinId(String callalinId) {
        this.callalinId = callalinId;
    }

    /**
     * 最近考试科目
     */
    public int getRecentExamSubject() {
        return recentExamSubject;
    }

    public void setRecentExamSubject(int recentExamSubject) {
        this.recentExamSubject = recentExamSubject;
    }

    /**
     * 最新考试成绩
     */
    public int getRecentScore() {
        return recentScore;
    }

    public void setRecentScore(int recentScore) {
        this.recentScore = recentScore;
    }

    /**
     * 已关联时间
     */
    public Date getFirstBindTime() {
        return firstBindTime;
    }

    public void setFirstBindTime(Date firstBindTime) {
        this.firstBindTime = firstBindTime;
    }

    /**
     * 补考次数
     */
    public int getMakeUpExamNumber() {
        return makeUpExamNumber;
    }

    public void setMakeUpExamNumber(int makeUpExamNumber) {
        this.makeUpExamNumber = makeUpExamNumber;
    }

    /**
     * 备注:学员信息录入的内容
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    /**
     * 标签
     */
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }


    /**
     * 报名信息
     */
    public BaomingInfoModel getBaomingInfo() {
        return baomingInfo;
    }

    public void setBaomingInfo(BaomingInfoModel baomingInfo) {
        this.baomingInfo = baomingInfo;
    }

    /**
     * 学习时间
     */
    public LearningTimeModel getLeanrningTime() {
        return leanrningTime;
    }

    public void setLeanrningTime(LearningTimeModel leanrningTime) {
        this.leanrningTime = leanrningTime;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public long getCoachStudentId() {
        return coachStudentId;
    }

    public void setCoachStudentId(long coachStudentId) {
        this.coachStudentId = coachStudentId;
    }

    /**
     * 获取考试安排信息
     */
    public List<ExamPlantItemModel> getExamPlanList() {
        return examPlanList;
    }

    public void setExamPlanList(List<ExamPlantItemModel> examPlanList) {
        this.examPlanList = examPlanList;
    }

    public boolean isStickyPost() {
        return stickyPost;
    }

    public void setStickyPost(boolean stickyPost) {
        this.stickyPost = stickyPost;
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed order that the Parcel constructor reads back one for one;
     * adding, removing or reordering a write without the matching read shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.studentNamePinyin);
        dest.writeString(this.address);
        dest.writeString(this.avatar);
        // A null Date goes out as -1 and any other as its epoch milliseconds; the reader turns -1
        // back into null, so a Date of exactly -1 ms would also come back null.
        dest.writeLong(baomingTime != null ? baomingTime.getTime() : -1);
        dest.writeInt(this.expectCharge);
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeInt(this.receivedCharge);
        dest.writeInt(this.group);
        dest.writeValue(this.longitude);
        dest.writeValue(this.latitude);
        dest.writeString(this.callalinId);
        dest.writeInt(this.recentExamSubject);
        dest.writeInt(this.recentScore);
        dest.writeString(this.identityCardNumber);
        dest.writeString(this.driveLicenceType);
        dest.writeLong(firstBindTime != null ? firstBindTime.getTime() : -1);
        dest.writeInt(this.makeUpExamNumber);
        dest.writeString(this.remark);
        // Same sentinel scheme for the boxed gender: null is written as -1, and on read -1 becomes
        // null while 0 or 1 are kept.
        dest.writeInt(gender != null ? gender : -1);
        // These two travel through Java serialization, so BaomingInfoModel and LearningTimeModel
        // must stay Serializable for the casts on read to hold.
        dest.writeSerializable(this.baomingInfo);
        dest.writeSerializable(this.leanrningTime);
        dest.writeString(this.label);
        dest.writeLong(this.coachStudentId);
        // Elements are flattened through their own Parcelable code; a null list is written as a
        // marker and read back as null by createTypedArrayList.
        dest.writeTypedList(this.examPlanList);
        // Booleans are packed as 1 or 0 and read back with == 1; bookable comes last, so its read
        // must stay last too.
        dest.writeInt(stickyPost ? 1 : 0);
        dest.writeInt(bookable ? 1 : 0);
    }

    /**
     * Leaves every field at its Java default: id 0, callalinId null, gender null and group 0, so
     * getSubjectName returns an empty string.
     */
    public StudentItem() {
        new HashMap<>().put("", 1);
    }

    /**
     * Reads in the exact order writeToParcel wrote. It is protected, so outside subclasses it is
     * reached through CREATOR.
     */
    protected StudentItem(Parcel in) {
        this.studentNamePinyin = in.readString();
        this.address = in.readString();
        this.avatar = in.readString();
        long tmpBaomingTime = in.readLong();
        this.baomingTime = tmpBaomingTime == -1 ? null : new Date(tmpBaomingTime);
        this.expectCharge = in.readInt();
        this.id = in.readLong();
        this.name = in.readString();
        this.phone = in.readString();
        this.receivedCharge = in.readInt();
        this.group = in.readInt();
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.callalinId = in.readString();
        this.recentExamSubject = in.readInt();
        this.recentScore = in.readInt();
        this.identityCardNumber = in.readString();
        this.driveLicenceType = in.readString();
        long tmpFirstBindTime = in.readLong();
        this.firstBindTime = tmpFirstBindTime == -1 ? null : new Date(tmpFirstBindTime);
        this.makeUpExamNumber = in.readInt();
        this.remark = in.readString();
        int tmpGender = in.readInt();
        this.gender = tmpGender == -1 ? null : tmpGender;
        this.baomingInfo = (BaomingInfoModel) in.readSerializable();
        this.leanrningTime = (LearningTimeModel) in.readSerializable();
        this.label = in.readString();
        this.coachStudentId = in.readLong();
        this.examPlanList = in.createTypedArrayList(ExamPlantItemModel.CREATOR);
        stickyPost = in.readInt() == 1;
        bookable = in.readInt() == 1;
    }

    /**
     * Rebuilds items from a Parcel for the Android framework; newArray only allocates an empty
     * array of the requested size.
     */
    public static final Creator<StudentItem> CREATOR = new Creator<StudentItem>() {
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
     * Two items are equal when both id and callalinId match. Other fields, such as name or group, do
     * not count.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StudentItem item = (StudentItem) o;

        return id == item.id && (callalinId == null ? item.callalinId == null : callalinId.equals(item.callalinId));
    }

    /**
     * Uses the same two fields as equals. The 64-bit id is folded into an int by xoring its high
     * and low halves, then callalinId is mixed in, with 0 for null.
     */
    @Override
    public int hashCode() {
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (callalinId != null ? callalinId.hashCode() : 0);
        return result;
    }

    /**
     * Sorts by index letter first, then by group. Pinyin "li" ('L', 76) against "wang" ('W', 87)
     * gives -11, so "li" comes first, and "#" (35) for a missing pinyin sorts before every letter.
     * Two names under "Z" with groups 3 and 1 give 2. A result of 0 only means the same letter and
     * group, while equals still looks at id and callalinId. A null argument fails with a
     * NullPointerException when its first letter is read.
     */
    @Override
    public int compareTo(@NonNull StudentItem another) {
        char thisFirstChar = getFirstLetter().charAt(0);
        char anotherFirstChar = another.getFirstLetter().charAt(0);
        int compareLetter = thisFirstChar - anotherFirstChar;
        return compareLetter == 0 ? group - another.group : compareLetter;
    }
}
