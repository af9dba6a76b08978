package cn.callalin.android.saturn.owners.income.tab.money;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One row of the money account log: what the money was for, when (epoch milliseconds) and how
 * much. isNoDataModel marks the placeholder row shown when the first page fails.
 */
public class MoneyRecordModel implements BaseModel {
    public String description;
    public long createTime;
    public double money;
    public boolean isNoDataModel;
}
