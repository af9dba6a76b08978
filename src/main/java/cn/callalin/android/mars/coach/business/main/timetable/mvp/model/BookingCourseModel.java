/*
 * Models one course slot in the timetable: its time range, train type and detail, address, booked
 * students and display flags. It takes part in a list of BaseCourseModel items through its item
 * type. compareTo orders slots by start time through DataUtils.parseTimeMinutes, and the instance
 * from method copies the editable core of another slot into this one. getAllStudentNames turns the
 * nested BookingStudentModel list into one display string, and most other members are plain field
 * accessors.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.model;

import cn.callalin.android.core.utils.StringUtils;

import android.support.annotation.NonNull;

import cn.callalin.android.mars.coach.business.main.timetable.utils.DataUtils;

import java.io.Serializable;
import java.util.List;

public class BookingCourseModel implements BaseCourseModel, Comparable, Serializable {

    public List<TrainTypeModel> kemu2TrainList;

    /**
     * Defaults to COURSE_BOOKED; unlike in BookingSettingAddItemModel, setItemType can change it.
     */
    public ItemType itemType = ItemType.COURSE_BOOKED;

    /**
     * Students booked into this slot; it may be null, and getAllStudentNames treats null as no
     * students.
     */
    public List<BookingStudentModel> bookedStudentList;
    public int bookingNum;
    /**
     * from does not copy this date, so the slot keeps its own date when another slot is copied in.
     */
    public String courseDate;
    public long courseId;
    public String endTime;
    /**
     * compareTo parses this through DataUtils.parseTimeMinutes. A null or empty value makes the
     * slot compare equal to any other.
     */
    public String startTime;
    public String trainAddress;
    /**
     * Raw detail string that SubmitCourseData.from parses as a JSON array. trainDetailDesc is a
     * separate text that from copies alongside it.
     */
    public String trainDetail;
    public String trainDetailDesc;
    public int trainType;
    public String trainTypeName;
    public boolean rest;
    public String tag;
    public boolean isChewang;
    public boolean needShowAddress;
    public boolean isDuplicate; // 课程是否撞单

    @Override
    @NonNull
    public ItemType getItemType() {
        return itemType;
    }

    @Override
    public void setItemType(@NonNull ItemType itemType) {
        this.itemType = itemType;
    }

    /**
     * Copies courseId, rest, booking count, start and end time, train type and its name, detail
     * and detail description from data into this object. Date, address, students, tag, item type
     * and the display flags keep their current values. A null data throws NullPointerException.
     */
    public void from(BookingCourseModel data) {
        setCourseId(data.courseId);
        setRest(data.rest);
        setBookingNum(data.bookingNum);
        setEndTime(data.endTime);
        setStartTime(data.startTime);
        setTrainType(data.trainType);
        setTrainTypeName(data.trainTypeName);
        setTrainDetail(data.trainDetail);
        setTrainDetailDesc(data.trainDetailDesc);
    }

    @Override
    public int compareTo(@NonNull Object another) {
        // Any exception from parsing is swallowed, and the method falls through to return 0,
        // treating the two slots as equal.
        try {
            // Compares only against another BookingCourseModel, and only when both start times are
            // non-empty. Anything else returns 0.
            if (another instanceof BookingCourseModel
                    && !StringUtils.isEmpty(getStartTime())
                    && !StringUtils.isEmpty(((BookingCourseModel) another).getStartTime())) {
                int myStartTimeMinutes = DataUtils.parseTimeMinutes(getStartTime());
                int anotherStartTimeMinutes = DataUtils.parseTimeMinutes(((BookingCourseModel) another)
                        .getStartTime());
                // Example: if parsing gives 510 for this slot and 540 for the other, the second
                // branch returns -1 and this slot sorts first. Equal values fall through to 0.
                if (myStartTimeMinutes > anotherStartTimeMinutes) {
                    return 1;
                } else if (myStartTimeMinutes < anotherStartTimeMinutes) {
                    return -1;
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public String getTrainTypeName() {
        return trainTypeName;
    }

    public void setTrainTypeName(String trainTypeName) {
        this.trainTypeName = trainTypeName;
    }

    public List<BookingStudentModel> getBookedStudentList() {
        return bookedStudentList;
    }

    public void setBookedStudentList(List<BookingStudentModel> bookedStudentList) {
        this.bookedStudentList = bookedStudentList;
    }

    public int getBookingNum() {
        return bookingNum;
    }

    public String getCourseDate() {
        return courseDate;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTrainAddress() {
        return trainAddress;
    }

    public String getTag() {
        return tag;
    }

    public String getTrainDetail() {
        return trainDetail;
    }

    public int getTrainType() {
        return trainType;
    }

    public boolean isRest() {
        return rest;
    }

    public void setBookingNum(int bookingNum) {
        this.bookingNum = bookingNum;
    }

    public void setChewang(boolean chewang) {
        isChewang = chewang;
    }

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setRest(boolean rest) {
        this.rest = rest;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTrainAddress(String trainAddress) {
        this.trainAddress = trainAddress;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTrainDetail(String trainDetail) {
        this.trainDetail = trainDetail;
    }

    public void setTrainType(int trainType) {
        this.trainType = trainType;
    }

    /**
     * Joins every booked student's name, each followed by three spaces, so a non-empty result ends
     * with trailing spaces. A null list returns an empty string, and so does an empty one.
     */
    public String getAllStudentNames() {
        if (bookedStudentList == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (BookingStudentModel studentModel : bookedStudentList) {
            // A null name is appended as the text null, as StringBuilder does for a null String.
            sb.append(studentModel.name).append("   ");
        }
        return sb.toString();
    }

    public String getTrainDetailDesc() {
        return trainDetailDesc;
    }

    public void setTrainDetailDesc(String trainDetailDesc) {
        this.trainDetailDesc = trainDetailDesc;
    }

    public boolean isChewang() {
        return isChewang;
    }

    public List<TrainTypeModel> getKemu2TrainList() {
        return kemu2TrainList;
    }

    public void setKemu2TrainList(List<TrainTypeModel> kemu2TrainList) {
        this.kemu2TrainList = kemu2TrainList;
    }

    public boolean isNeedShowAddress() {
        return needShowAddress;
    }

    public void setNeedShowAddress(boolean needShowAddress) {
        this.needShowAddress = needShowAddress;
    }

    public boolean isDuplicate() {
        return isDuplicate;
    }

    public void setDuplicate(boolean duplicate) {
        isDuplicate = duplicate;
    }

    /**
     * One student booked into the slot, held in bookedStudentList; getAllStudentNames reads its
     * name field.
     */
    public static final class BookingStudentModel implements Serializable {
        public long studentId;
        public String name; // 名称
        public String phone; // 预约号码
        /**
         * A boxed Long, so unlike studentId it can be null when no booking id is present.
         */
        public Long bookId; // 预约ID
        public String callalinId;
        public String avatar; // 学员头像
        public boolean canDianping;

        public String getAvatar() {
            return avatar;
        }

        public Long getBookId() {
            return bookId;
        }

        public String getCallalinId() {
            return callalinId;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public long getStudentId() {
            return studentId;
        }

        public boolean isCanDianping() {
            return canDianping;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBookId(Long bookId) {
            this.bookId = bookId;
        }

        public void setCanDianping(boolean canDianping) {
            this.canDianping = canDianping;
        }

        public void setCallalinId(String callalinId) {
            this.callalinId = callalinId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setStudentId(long studentId) {
            this.studentId = studentId;
        }
    }

}
