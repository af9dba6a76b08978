package cn.callalin.android.mars.school.business.http;

import java.io.Serializable;

/**
 * 按天统计的数量：日期和当天的数量
 */
public class CountDataModel implements Serializable {

    private String date;
    private long count;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }
}
