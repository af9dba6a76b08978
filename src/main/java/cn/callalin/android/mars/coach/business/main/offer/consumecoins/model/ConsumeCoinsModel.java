/*
 * Holds the pay-score response: an id, a phone, a score, a toast text and two flags, paid and
 * paySuccess, each with a plain getter and setter. It implements BaseModel so ConsumeCoinsApi can
 * map response data onto it, and Serializable so it can travel in intents or bundles.
 */
package cn.callalin.android.mars.coach.business.main.offer.consumecoins.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

public class ConsumeCoinsModel implements BaseModel, Serializable {
    private String callalinId;
    /**
     * paid and paySuccess are separate fields and nothing here ties one to the other, so code
     * reading the result must check both.
     */
    private boolean paid;
    private boolean paySuccess;
    private String phone;
    private int score;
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
