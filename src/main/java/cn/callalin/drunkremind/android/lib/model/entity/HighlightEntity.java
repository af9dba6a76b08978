package cn.callalin.drunkremind.android.lib.model.entity;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.drunkremind.android.model.CarInfo;

/** A highlight of a car's configuration (a panoramic roof, say), with the cars on sale that have it. */
public class HighlightEntity {
    public int id;
    public String name;
    public String description;
    public List<CarInfo> itemList = new ArrayList<>();

    public List<CarInfo> getItemList() {
        return itemList;
    }
}
