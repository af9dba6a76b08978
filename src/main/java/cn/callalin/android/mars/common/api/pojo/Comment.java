/*
 * Holds one review record with its author, scores, prices, images and an optional reply, and
 * carries it between Android components by implementing Parcelable. The Parcel constructor and
 * writeToParcel form a pair that must read and write the same fields in the same order, because a
 * Parcel stores values by position with no names. CREATOR feeds that constructor when the platform
 * rebuilds an instance. Dates travel as epoch milliseconds, with -1 standing for null. All fields
 * are public, so the getters and setters are optional access paths, except getNickname, which
 * hides the name when anonymity is set.
 */
package cn.callalin.android.mars.common.api.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

public class Comment implements Parcelable{
    public boolean anonymity;
    public String avatar;
    public float avgScore;
    public int caiCount;
    public String cityCode;
    public String cityName;
    public String content;
    public int gender;
    public String nickname;
    public boolean studentDianping;
    public int zanCount;
    public String userId;
    public Date createTime;
    public int dianpingId;
    public int score1;
    public int score2;
    public int score3;
    public int extraPrice;
    public List<String> images;  //图片url
    public String priceTitle;
    public String priceUnit;
    public int registerPrice; //报名费
    public String reply;
    public String replyName;
    public Date replyTime;
    public String subjectInfo; //考试科目
    public int takeDriveLicenseLengthTime; //拿证周期
    public boolean jinghua;  //是否是精华评论

    /**
     * No-argument constructor leaves every field at its Java default (false, 0 or null), for code
     * that fills the object through fields or setters.
     */
    public Comment() {
    }

    /**
     * Rebuilds a Comment from a Parcel written by writeToParcel; each read must match the write at
     * the same position, so adding, removing or reordering a field here without the same change
     * there shifts every later value into the wrong field.
     */
    public Comment(Parcel in) {
        // Booleans travel as one byte; any non-zero byte reads as true, matching the 1 or 0
        // written below.
        anonymity = in.readByte() != 0;
        avatar = in.readString();
        caiCount = in.readInt();
        cityCode = in.readString();
        cityName = in.readString();
        content = in.readString();
        gender = in.readInt();
        nickname = in.readString();
        studentDianping = in.readByte() != 0;
        zanCount = in.readInt();
        userId = in.readString();
        // A stored -1 marks a null Date; any other value is epoch milliseconds, so for example
        // 1000 becomes a Date one second after the epoch.
        long tmpCreateTime = in.readLong();
        createTime = tmpCreateTime == -1 ? null : new Date(tmpCreateTime);
        dianpingId = in.readInt();
        score1 = in.readInt();
        score2 = in.readInt();
        score3 = in.readInt();
        // avgScore is read here, after score3, rather than in declaration order, because that is
        // where writeToParcel puts it.
        avgScore = in.readFloat();
        extraPrice = in.readInt();
        // Yields a new ArrayList of the strings written by writeStringList, or null if a null list
        // was written.
        images = in.createStringArrayList();
        priceTitle = in.readString();
        priceUnit = in.readString();
        registerPrice = in.readInt();
        reply = in.readString();
        replyName = in.readString();
        long tmpReplyTime = in.readLong();
        replyTime = tmpReplyTime == -1 ? null : new Date(tmpReplyTime);
        subjectInfo = in.readString();
        takeDriveLicenseLengthTime = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order defines the Parcel layout that the Parcel constructor reads back, so
        // keep the two in lockstep.
        dest.writeByte((byte) (anonymity ? 1 : 0));
        dest.writeString(avatar);
        dest.writeInt(caiCount);
        dest.writeString(cityCode);
        dest.writeString(cityName);
        dest.writeString(content);
        dest.writeInt(gender);
        dest.writeString(nickname);
        dest.writeByte((byte) (studentDianping ? 1 : 0));
        dest.writeInt(zanCount);
        dest.writeString(userId);
        // A null date is written as -1L so the reader can restore null; a non-null date is written
        // as its getTime() milliseconds.
        dest.writeLong(createTime != null ? createTime.getTime() : -1L);
        dest.writeInt(dianpingId);
        dest.writeInt(score1);
        dest.writeInt(score2);
        dest.writeInt(score3);
        dest.writeFloat(avgScore);
        dest.writeInt(extraPrice);
        dest.writeStringList(images);
        dest.writeString(priceTitle);
        dest.writeString(priceUnit);
        dest.writeInt(registerPrice);
        dest.writeString(reply);
        dest.writeString(replyName);
        dest.writeLong(replyTime != null ? replyTime.getTime() : -1L);
        dest.writeString(subjectInfo);
        dest.writeInt(takeDriveLicenseLengthTime);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Platform entry point for unparcelling: createFromParcel delegates to the Parcel constructor,
     * and newArray gives typed arrays of null slots for Parcel's array reads.
     */
    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    public String getAvatar() {
        return avatar;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public int getCaiCount() {
        return caiCount;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public int getDianpingId() {
        return dianpingId;
    }

    public int getExtraPrice() {
        return extraPrice;
    }

    public int getGender() {
        return gender;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * When anonymity is true, the stored nickname is hidden and a fixed anonymous-user label is
     * returned instead; the nickname field itself stays unchanged and is still public.
     */
    public String getNickname() {
        return anonymity ? "匿名用户" : nickname;
    }

    public String getPriceTitle() {
        return priceTitle;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public int getRegisterPrice() {
        return registerPrice;
    }

    public String getReply() {
        return reply;
    }

    public String getReplyName() {
        return replyName;
    }

    public Date getReplyTime() {
        return replyTime;
    }

    public int getScore1() {
        return score1;
    }

    public int getScore2() {
        return score2;
    }

    public int getScore3() {
        return score3;
    }

    public String getSubjectInfo() {
        return subjectInfo;
    }

    public int getTakeDriveLicenseLengthTime() {
        return takeDriveLicenseLengthTime;
    }

    public String getUserId() {
        return userId;
    }

    public int getZanCount() {
        return zanCount;
    }

    public boolean isAnonymity() {
        return anonymity;
    }

    public boolean isJinghua() {
        return jinghua;
    }

    public boolean isStudentDianping() {
        return studentDianping;
    }

    public void setAnonymity(boolean anonymity) {
        this.anonymity = anonymity;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public void setCaiCount(int caiCount) {
        this.caiCount = caiCount;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDianpingId(int dianpingId) {
        this.dianpingId = dianpingId;
    }

    public void setExtraPrice(int extraPrice) {
        this.extraPrice = extraPrice;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setJinghua(boolean jinghua) { this.jinghua = jinghua;}

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPriceTitle(String priceTitle) {
        this.priceTitle = priceTitle;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public void setRegisterPrice(int registerPrice) {
        this.registerPrice = registerPrice;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public void setReplyTime(Date replyTime) {
        this.replyTime = replyTime;
    }

    public void setScore1(int score1) {
        this.score1 = score1;
    }

    public void setScore2(int score2) {
        this.score2 = score2;
    }

    public void setScore3(int score3) {
        this.score3 = score3;
    }

    public void setStudentDianping(boolean studentDianping) {
        this.studentDianping = studentDianping;
    }

    public void setSubjectInfo(String subjectInfo) {
        this.subjectInfo = subjectInfo;
    }

    /**
     * Unlike the other setters, this returns the same instance, so calls can be chained.
     */
    public Comment setTakeDriveLicenseLengthTime(int takeDriveLicenseLengthTime) {
        this.takeDriveLicenseLengthTime = takeDriveLicenseLengthTime;
        return this;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

}
