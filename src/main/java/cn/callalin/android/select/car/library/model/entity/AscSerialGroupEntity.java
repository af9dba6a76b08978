package cn.callalin.android.select.car.library.model.entity;

import java.util.ArrayList;
import java.util.List;

/** The serials of one maker, under the maker's name. */
public class AscSerialGroupEntity {
    private final String name;
    private final List<AscSerialEntity> serialList = new ArrayList<>();

    public AscSerialGroupEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<AscSerialEntity> getSerialList() {
        return serialList;
    }
}
