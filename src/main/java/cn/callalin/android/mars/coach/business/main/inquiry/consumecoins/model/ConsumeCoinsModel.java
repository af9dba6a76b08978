/*
 * A serializable data holder for the result of spending coins: an ID, a phone number, a score, a
 * message text and two payment flags, each read and written through plain getters and setters.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.consumecoins.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

/**
 * Serializable means instances can be written with Java serialization, for example into an Intent
 * or Bundle extra, so every field type must stay serializable.
 */
public class ConsumeCoinsModel implements Serializable, BaseModel {
    public String callalinId;
    public String phone;
    public int score;
    public boolean paid;
    public String toast;

    public String getCallalinId() {
        return callalinId;
    }

    public String getPhone() {
        return phone;
    }

    public int getScore() {
        return score;
    }

    public String getToast() {
        return toast;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setCallalinId(String callalinId) {
        this.callalinId = callalinId;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    /**
     * paySuccess is separate from paid, and no setter changes one when the other is set.
     */
    public boolean isPaySuccess() {
        return paySuccess;
    }

    public void setPaySuccess(boolean paySuccess) {
        this.paySuccess = paySuccess;
    }

    public boolean paySuccess;
}
