package cn.callalin.android.mars.school.business.http;

import java.io.Serializable;

/**
 * 占比数据的一项：名称、编码、数量和百分比（如 35 表示 35%）
 */
public class RatioDataModel implements Serializable {

    private int code;
    private String name;
    private long count;
    private float ratio;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
