package cn.callalin.android.mars.coach.business.main.redpacket.http;

import java.io.Serializable;

/**
 * The coach's red-packet account, in cents: the amount put in and the amount drawn from it.
 */
public class RedPacketInfo implements Serializable {
    private long amount;
    private long expense;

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
}
