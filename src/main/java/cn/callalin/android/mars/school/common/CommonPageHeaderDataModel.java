package cn.callalin.android.mars.school.common;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

/**
 * 详情页头部的数据：标题、数量和说明；作为页面参数传递，所以可序列化
 */
public class CommonPageHeaderDataModel implements BaseModel, Serializable {

    private String title;
    private long count;
    private String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
