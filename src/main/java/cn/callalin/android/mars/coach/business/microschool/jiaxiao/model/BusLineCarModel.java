/*
 * Pairs an id with a plate number; as in BusLine, index is left out of fastjson output.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.alibaba.fastjson.annotation.JSONField;

public class BusLineCarModel implements BaseModel {

    public long id;
    public String plateNumber;
    @JSONField(serialize = false)//不存储到json字符串里
    public int index;

}
