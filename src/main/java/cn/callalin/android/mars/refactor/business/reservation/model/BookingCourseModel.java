/*
 * Describes one course slot: time range, train type, address, booking count, booked students and
 * flags. Instances order themselves by start time through compareTo, which parses each start time
 * with DataUtils.parseTimeValue, so a list of them can be sorted by time. The instance method from
 * copies the scheduling fields of another model into this one and leaves the display and address
 * state untouched.
 */
package cn.callalin.android.mars.refactor.business.reservation.model;

import android.support.annotation.NonNull;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.refactor.business.reservation.utils.DataUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

public class BookingCourseModel implements BaseModel, Comparable {

    /**
     * Free-form tag, read and written only through its accessors; from does not copy it.
     */
    private String tag;

    private long courseId;
    private String trainAddress;
    private String courseDate;
    private String startTime;
    private String endTime;
    private int trainType;
    private String trainTypeName;
    private int bookingNum;
    private boolean isDuplicate;//是否是重复添加的课程

    /**
     * 休息标识
     */
    private boolean rest;
    /**
     * Like tag and trainAddress, not carried over by from, so a copied model keeps its own value.
     */
    private boolean needShowAddress;

    /**
     * Raw train detail text; SubmitCourseData.from parses it as a JSON array, while
     * trainDetailDesc is kept as plain text.
     */
    private String trainDetail;
    private String trainDetailDesc;

    /**
     * Marked transient, so Java serialization leaves this list out; from does not copy it either.
     */
    private transient List<TrainTypeModel> kemu2TrainList;

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getTrainAddress() {
        return trainAddress;
    }

    public void setTrainAddress(String trainAddress) {
        this.trainAddress = trainAddress;
    }

    public String getCourseDate() {
        return courseDate;
    }

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getTrainType() {
        return trainType;
    }

    public void setTrainType(int trainType) {
        this.trainType = trainType;
    }

    public int getBookingNum() {
        return bookingNum;
    }

    public void setBookingNum(int bookingNum) {
        this.bookingNum = bookingNum;
    }

    /**
     * Null until set; neither from nor compareTo touches it.
     */
    private List<BookingStudentModel> bookedStudentList;

    public List<BookingStudentModel> getBookedStudentList() {
        return bookedStudentList;
    }

    public void setBookedStudentList(List<BookingStudentModel> bookedStudentList) {
        this.bookedStudentList = bookedStudentList;
    }

    public String getTrainTypeName() {
        return trainTypeName;
    }

    public void setTrainTypeName(String trainTypeName) {
        this.trainTypeName = trainTypeName;
    }

    public boolean isDuplicate() {
        return isDuplicate;
    }

    public void setDuplicate(boolean duplicate) {
        isDuplicate = duplicate;
    }

    public boolean isNeedShowAddress() {
        return needShowAddress;
    }

    public void setNeedShowAddress(boolean needShowAddress) {
        this.needShowAddress = needShowAddress;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isRest() {
        return rest;
    }

    public void setRest(boolean rest) {
        this.rest = rest;
    }

    public String getTrainDetail() {
        return trainDetail;
    }

    public void setTrainDetail(String trainDetail) {
        this.trainDetail = trainDetail;
    }

    public String getTrainDetailDesc() {
        return trainDetailDesc;
    }

    public void setTrainDetailDesc(String trainDetailDesc) {
        this.trainDetailDesc = trainDetailDesc;
    }

    public List<TrainTypeModel> getKemu2TrainList() {
        return kemu2TrainList;
    }

    public void setKemu2TrainList(List<TrainTypeModel> kemu2TrainList) {
        this.kemu2TrainList = kemu2TrainList;
    }

    /**
     * Copies nine fields from course into this instance: id, rest flag, booking count, start and
     * end time, train type and name, and both train detail fields. courseDate, trainAddress, tag,
     * the duplicate and address flags, and both lists keep their current values. course must not
     * be null.
     */
    public void from(BookingCourseModel course) {
        setCourseId(course.courseId);
        setRest(course.rest);
        setBookingNum(course.bookingNum);
        setEndTime(course.endTime);
        setStartTime(course.startTime);
        setTrainType(course.trainType);
        setTrainTypeName(course.trainTypeName);
        setTrainDetail(course.trainDetail);
        setTrainDetailDesc(course.trainDetailDesc);
    }

    /**
     * Returns 0 when another is not a BookingCourseModel, when either start time is empty, or when
     * parsing throws any exception, so such items have no defined order against the rest.
     * Otherwise it compares the parsed values: if this start parses to 5 and the other to 3, the
     * result is 1; 3 against 5 gives -1; equal values give 0.
     */
    @Override
    public int compareTo(@NonNull Object another) {
        try {
            if (another instanceof BookingCourseModel) {
                // Checked before parsing so that an empty start time never reaches
                // DataUtils.parseTimeValue.
                if (StringUtils.isEmpty(getStartTime()) || StringUtils.isEmpty(((BookingCourseModel) another).getStartTime())) {
                    return 0;
                }
                int value1 = DataUtils.parseTimeValue(getStartTime());
                int value2 = DataUtils.parseTimeValue(((BookingCourseModel) another).getStartTime());
                if (value1 > value2) {
                    return 1;
                } else if (value1 < value2) {
                    return -1;
                }
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Booked student as sent with a course; it implements Serializable on its own, independent of
     * the outer class.
     */
    public static final class BookingStudentModel implements Serializable {
        private String avatar;
        private String name;
        private String phone;
        private String callalinId;
        private boolean canDianping;
        /**
         * Boxed Long, so it can be null when no value is set, unlike studentId, which defaults to
         * 0.
         */
        private Long bookId;
        private long studentId;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCallalinId() {
            return callalinId;
        }

        public void setCallalinId(String callalinId) {
            this.callalinId = callalinId;
        }

        public boolean isCanDianping() {
            return canDianping;
        }

        public void setCanDianping(boolean canDianping) {
            this.canDianping = canDianping;
        }

        public Long getBookId() {
            return bookId;
        }

        public void setBookId(Long bookId) {
            this.bookId = bookId;
        }

        public long getStudentId() {
            return studentId;
        }

        public void setStudentId(long studentId) {
            this.studentId = studentId;
        }
    }
}
