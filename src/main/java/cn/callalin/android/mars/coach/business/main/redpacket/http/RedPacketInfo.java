package cn.callalin.android.mars.coach.business.main.redpacket.http;

import java.io.Serializable;

/**
 * The coach's red-packet account, in cents: the amount put in and the amount drawn from it; the
 * account's name and sources go with a recharge.
 */
public class RedPacketInfo implements Serializable {
    private long amount;
    private long expense;
    private String accountName;
    private String source;
    private String subSource;

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getExpense() {
        return expense;
    }

    public void setExpense(long expense) {
        this.expense = expense;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSubSource() {
        return subSource;
    }

    public void setSubSource(String subSource) {
        this.subSource = subSource;
    }
}
