/*
 * Plain data holder for one bus line: identifiers, text fields, begin and end station names and a
 * list of BusStation locations.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class BusLine implements BaseModel {
    public long id;
    public String name;
    public String title;
    public String description;
    public String jiaxiaoId;
    public String beginStation;
    public String endStation;
    public String imageUrl;
    public List<BusStation> locations;

    /**
     * serialize = false leaves index out of fastjson output, so it stays local to this instance
     * and defaults to 0.
     */
    @JSONField(serialize = false)//不存储到json字符串里
    public int index;
}
