package cn.callalin.android.mars.coach.business.main.redpacket.mvp.model;

import java.io.Serializable;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * An amount to pay: a red-packet choice of the amount grid (its label, the amount and whether it
 * is ticked), or an inquiry's order as the server makes it (the account it is paid to, its source
 * and order number, the price to pay and the discount).
 */
public class RechargeAmountModel implements BaseModel, Serializable {
    private String amountDesc;
    private float amount;
    private boolean check;
    private String accountName;
    private String accountSource;
    private String accountSubSource;
    private float payPrice;
    private float privilegePrice;

    public RechargeAmountModel() {
    }

    public RechargeAmountModel(String amountDesc, float amount, boolean check) {
        this.amountDesc = amountDesc;
        this.amount = amount;
        this.check = check;
    }

    public String getAmountDesc() {
        return amountDesc;
    }

    public void setAmountDesc(String amountDesc) {
        this.amountDesc = amountDesc;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountSource() {
        return accountSource;
    }

    public void setAccountSource(String accountSource) {
        this.accountSource = accountSource;
    }

    public String getAccountSubSource() {
        return accountSubSource;
    }

    public void setAccountSubSource(String accountSubSource) {
        this.accountSubSource = accountSubSource;
    }

    public float getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(float payPrice) {
        this.payPrice = payPrice;
    }

    public float getPrivilegePrice() {
        return privilegePrice;
    }

    public void setPrivilegePrice(float privilegePrice) {
        this.privilegePrice = privilegePrice;
    }
}
