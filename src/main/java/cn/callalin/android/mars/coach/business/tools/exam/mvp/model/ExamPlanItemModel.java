/*
 * Carries one exam plan as ExamPlanApi parses it: its id, subject, date, field name and address,
 * remark, the planned students and the examStudents list, plus exam-field coordinates and id. from
 * makes a partial copy, and equals and hashCode agree on the same nine fields. The nested Student
 * is Parcelable, so it can pass through an Android Parcel, and it sorts by id.
 */
package cn.callalin.android.mars.coach.business.tools.exam.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Equality and hash cover every field except examStudents, the coordinates and the exam field id.
 * Two plans that differ only in those compare equal.
 */
public class ExamPlanItemModel implements BaseModel, Serializable {
    /**
     * Starts at -1L, so a plan made with new and never given an id carries -1 rather than 0. getId
     * and setId read and write this same field.
     */
    public long examPlanId = -1L;//预约id
    public int subject;

    /**
     * Copies only examPlanId, subject, examDate, remark and studentList. The field name, library
     * id, address, student count, examStudents, coordinates and coachExamFieldId stay at their
     * defaults. examDate and studentList are shared references, not copies, so changing the list
     * through either plan shows in both. Because examFieldName, examAddress, studentCount and
     * examFieldLibraryId are left out, the copy equals its source only when those are at their
     * defaults there too.
     */
    public static ExamPlanItemModel from(ExamPlanItemModel sourceItem) {
        ExamPlanItemModel newItem = new ExamPlanItemModel();
        newItem.setExamPlanId(sourceItem.examPlanId);
        newItem.setSubject(sourceItem.subject);
        newItem.setExamDate(sourceItem.examDate);
        newItem.setRemark(sourceItem.remark);
        newItem.setStudentList(sourceItem.studentList);
        return newItem;
    }

    public Date examDate;//考试时间
    public String examFieldName;//考试地点
    public long examFieldLibraryId;

    public String remark;
    public int studentCount;
    public  String examAddress;

    public List<Student> studentList;

    /**
     * Kept apart from studentList and not part of equals or hashCode.
     */
    public List<Student> examStudents;//预约日历当天的考试同学

    // the first version's plan: the exam field's coordinates and id, which its saves send
    public Double longitude;
    public Double latitude;
    public long coachExamFieldId;

    /**
     * Comparing getClass rather than using instanceof means an instance of a subclass never equals
     * an ExamPlanItemModel. Each object field is compared null-safely: two nulls match, and a null
     * against a non-null does not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ExamPlanItemModel.class != o.getClass()) return false;

        ExamPlanItemModel that = (ExamPlanItemModel) o;

        if (studentCount != that.studentCount) return false;
        if (examPlanId != that.examPlanId) return false;
        if (subject != that.subject) return false;
        if (examFieldLibraryId != that.examFieldLibraryId) return false;
        if (examAddress != null ? !examAddress.equals(that.examAddress) : that.examAddress != null)
            return false;
        if (examDate != null ? !examDate.equals(that.examDate) : that.examDate != null)
            return false;
        // List equality goes element by element through Student.equals. So two plans whose
        // students match on id, name and phone in the same order compare equal even if their
        // avatars differ.
        if (studentList != null ? !studentList.equals(that.studentList) : that.studentList != null)
            return false;
        if (remark != null ? !remark.equals(that.remark) : that.remark != null) return false;
        return examFieldName != null ? examFieldName.equals(that.examFieldName) : that.examFieldName == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, which keeps equal plans at equal
        // hashes; a field added to one must be added to the other.
        int result = examAddress != null ? examAddress.hashCode() : 0;
        result = 31 * result + (examDate != null ? examDate.hashCode() : 0);
        result = 31 * result + studentCount;
        result = 31 * result + (studentList != null ? studentList.hashCode() : 0);
        // Folds the long into an int by xoring its high and low halves; for the default -1L that
        // gives 0xFFFFFFFF00000000, which casts to 0.
        result = 31 * result + (int) (examPlanId ^ (examPlanId >>> 32));
        result = 31 * result + subject;
        result = 31 * result + (remark != null ? remark.hashCode() : 0);
        result = 31 * result + (examFieldName != null ? examFieldName.hashCode() : 0);
        result = 31 * result + (int) (examFieldLibraryId ^ (examFieldLibraryId >>> 32));
        return result;
    }

    public String getExamAddress() {
        return examAddress;
    }

    public Date getExamDate() {
        return examDate;
    }

    public long getExamFieldLibraryId() {
        return examFieldLibraryId;
    }

    public String getExamFieldName() {
        return examFieldName;
    }

    public long getExamPlanId() {
        return examPlanId;
    }

    public List<Student> getExamStudents() {
        return examStudents;
    }

    public String getRemark() {
        return remark;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public List<Student> getStudentList() {
        return studentList;
    }

    // the plan's id under the first version's name
    public long getId() {
        return examPlanId;
    }

    /**
     * Writes examPlanId, so it changes equality and hash just as setExamPlanId does.
     */
    public void setId(long id) {
        this.examPlanId = id;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public long getCoachExamFieldId() {
        return coachExamFieldId;
    }

    public void setCoachExamFieldId(long coachExamFieldId) {
        this.coachExamFieldId = coachExamFieldId;
    }

    public int getSubject() {
        return subject;
    }

    public void setExamAddress(String examAddress) {
        this.examAddress = examAddress;
    }

    public void setExamDate(Date examDate) {
        this.examDate = examDate;
    }

    public void setExamFieldLibraryId(long examFieldLibraryId) {
        this.examFieldLibraryId = examFieldLibraryId;
    }

    public void setExamFieldName(String examFieldName) {
        this.examFieldName = examFieldName;
    }

    public void setExamPlanId(long examPlanId) {
        this.examPlanId = examPlanId;
    }

    public void setExamStudents(List<Student> examStudents) {
        this.examStudents = examStudents;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public void setStudentList(List<Student> studentList) {
        this.studentList = studentList;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    /**
     * Equality and hash use id, name and phone only, leaving avatar and examPlanDetailId out. The
     * boxed ids default to -1L and the strings to empty text, so a new Student has no null fields.
     */
    public static class Student implements Parcelable, Comparable<Student>, BaseModel, Serializable {
        public Long id = -1L;
        public Long examPlanDetailId = -1L;
        public String avatar = "";
        public String name = "";
        public String phone = "";

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || Student.class != o.getClass()) return false;

            Student student = (Student) o;

            if (id != null ? !id.equals(student.id) : student.id != null) return false;
            if (name != null ? !name.equals(student.name) : student.name != null) return false;
            return phone != null ? phone.equals(student.phone) : student.phone == null;

        }

        @Override
        public int hashCode() {
            int result = id != null ? id.hashCode() : 0;
            result = 31 * result + (name != null ? name.hashCode() : 0);
            result = 31 * result + (phone != null ? phone.hashCode() : 0);
            return result;
        }

        public String getAvatar() {
            return avatar;
        }

        public Long getExamPlanDetailId() {
            return examPlanDetailId;
        }

        /**
         * Unboxes id, so id must not be null when this is called.
         */
        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setExamPlanDetailId(Long examPlanDetailId) {
            this.examPlanDetailId = examPlanDetailId;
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

        /*********************** Parcelable ***********************/
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes id, avatar, name and phone in this order, and the Parcel constructor reads
            // them back in the same order, so the two must change together. writeLong unboxes id,
            // so id must not be null.
            dest.writeLong(id);
            dest.writeString(avatar);
            dest.writeString(name);
            dest.writeString(phone);
        }

        @Override
        public int describeContents() {
            // 0 means the parcel carries no file descriptors.
            return 0;
        }

        @Override
        public int compareTo(Student another) {
            // Orders by id through the difference of the two ids cast to int: ids 5 and 3 give 2,
            // so 5 sorts after 3. Both ids are unboxed, so neither may be null.
            return (int) (this.id - another.id);
        }

        public Student() {
        }

        public Student(long id, String avatar, String name, String phone) {
            this.id = id;
            this.avatar = avatar;
            this.name = name;
            this.phone = phone;
        }

        public Student(Parcel source) {
            this.id = source.readLong();
            this.avatar = source.readString();
            this.name = source.readString();
            this.phone = source.readString();
        }

        /**
         * Android reads this static field to rebuild a Student from a Parcel through the Parcel
         * constructor, and newArray supplies typed arrays of the given size.
         */
        public static final Parcelable.Creator<Student> CREATOR = new Parcelable.Creator<Student>() {

            @Override
            public Student createFromParcel(Parcel source) {
                return new Student(source);
            }

            @Override
            public Student[] newArray(int size) {
                return new Student[size];
            }

        };
    }
}
