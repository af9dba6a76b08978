/*
 * Holds the result of a score payment: who was charged, whether this payment succeeded, whether
 * the offer had been paid already, the score spent, the phone number and a message to show.
 */
package cn.callalin.android.mars.refactor.business.consumecoins.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

/**
 * Besides BaseModel it implements Serializable, so instances can be written with Java
 * serialization; any field added later must stay serializable, as the strings, booleans and int
 * here are.
 */
public class ConsumeCoinsModel implements BaseModel, Serializable {
    // 用户id
    private String callalinId;
    // 是否支付成功
    private boolean paySuccess;
    // 是否支付过
    private boolean paid;
    // 花费积分
    private int score;
    // 用户手机号
    private String phone;
    // 提示
    private String toast;

    public String getCallalinId() {
        return callalinId;
    }

    public void setCallalinId(String callalinId) {
        this.callalinId = callalinId;
    }

    public boolean isPaySuccess() {
        return paySuccess;
    }

    public void setPaySuccess(boolean paySuccess) {
        this.paySuccess = paySuccess;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }
}
