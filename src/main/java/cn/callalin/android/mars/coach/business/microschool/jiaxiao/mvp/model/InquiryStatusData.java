/*
 * Holds the counters and flags of a price-inquiry state and defines equality by its JSON text.
 * toString() serializes the object with fastjson, and equals() and hashCode() both go through
 * toString(), so two instances are equal exactly when they serialize to the same string. Because
 * hashCode uses the same string, equal objects always share a hash. The class can therefore serve
 * as a HashMap or HashSet key, as long as its fields do not change while it is stored.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.Date;

public class InquiryStatusData implements Serializable {

    /**
     * 询价状态.
     */
    public int status = 0;

    public int coachCount;
    public int trainFieldCount;

    public Date expiryTime;
    public int sendTrainFieldCount;
    public int recvTrainFieldOfferCount;
    public int cooperationType; // 合作类型
    public int sendCoachCount;
    public int recvCoachOfferCount;
    public boolean enableInquiry; // 是否支持询价

    /**
     * 同类对象按 JSON 序列化后的内容比较是否相等.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof InquiryStatusData) {
            InquiryStatusData newData = (InquiryStatusData) obj;
            // Serializes both objects on every call, so the cost grows with the number of
            // properties fastjson writes, and any new property it writes also joins the
            // comparison.
            return toString().equals(newData.toString());
        } else {
            // Object.equals compares identity, and obj is not an InquiryStatusData here, so this
            // branch returns false, including for null.
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    public int getCoachCount() {
        return coachCount;
    }

    public int getCooperationType() {
        return cooperationType;
    }

    public Date getExpiryTime() {
        return expiryTime;
    }

    public int getPriceCount() {
        // Sum of offers received from training fields and from coaches, e.g. 3 + 2 = 5; plain int
        // addition wraps on overflow.
        return recvTrainFieldOfferCount + recvCoachOfferCount;
    }

    public int getRecvCoachOfferCount() {
        return recvCoachOfferCount;
    }

    public int getRecvTrainFieldOfferCount() {
        return recvTrainFieldOfferCount;
    }

    public int getSendCoachCount() {
        return sendCoachCount;
    }

    public int getSendTrainFieldCount() {
        return sendTrainFieldCount;
    }

    public int getStatus() {
        return status;
    }

    public int getTrainFieldCount() {
        return trainFieldCount;
    }

    public boolean isEnableInquiry() {
        return enableInquiry;
    }

    public void setCoachCount(int coachCount) {
        this.coachCount = coachCount;
    }

    public InquiryStatusData setCooperationType(int cooperationType) {
        this.cooperationType = cooperationType;
        return this;
    }

    public void setEnableInquiry(boolean enableInquiry) {
        this.enableInquiry = enableInquiry;
    }

    public void setExpiryTime(Date expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void setRecvCoachOfferCount(int recvCoachOfferCount) {
        this.recvCoachOfferCount = recvCoachOfferCount;
    }

    public void setRecvTrainFieldOfferCount(int recvTrainFieldOfferCount) {
        this.recvTrainFieldOfferCount = recvTrainFieldOfferCount;
    }

    public void setSendCoachCount(int sendCoachCount) {
        this.sendCoachCount = sendCoachCount;
    }

    public void setSendTrainFieldCount(int sendTrainFieldCount) {
        this.sendTrainFieldCount = sendTrainFieldCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTrainFieldCount(int trainFieldCount) {
        this.trainFieldCount = trainFieldCount;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
