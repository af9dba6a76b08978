package cn.callalin.android.select.car.library;

import java.io.Serializable;

import cn.callalin.android.select.car.library.model.entity.AscBrandEntity;
import cn.callalin.android.select.car.library.model.entity.AscCarEntity;
import cn.callalin.android.select.car.library.model.entity.AscSerialEntity;

/** What the car picker returns: the brand, serial and car picked, each null when not picked. */
public class AscSelectCarResult implements Serializable {
    private AscBrandEntity brandEntity;
    private AscSerialEntity serialEntity;
    private AscCarEntity carEntity;

    public void setBrandEntity(AscBrandEntity brandEntity) {
        this.brandEntity = brandEntity;
    }

    public void setSerialEntity(AscSerialEntity serialEntity) {
        this.serialEntity = serialEntity;
    }

    public void setCarEntity(AscCarEntity carEntity) {
        this.carEntity = carEntity;
    }

    public AscBrandEntity getBrandEntity() {
        return brandEntity;
    }

    public AscSerialEntity getSerialEntity() {
        return serialEntity;
    }

    public AscCarEntity getCarEntity() {
        return carEntity;
    }

    public String getBrandName() {
        return brandEntity == null ? null : brandEntity.getName();
    }

    public long getSerialId() {
        return serialEntity == null ? -1 : serialEntity.getId();
    }

    public String getSerialName() {
        return serialEntity == null ? null : serialEntity.getName();
    }

    public String getSerialLogoUrl() {
        return serialEntity == null ? null : serialEntity.getLogoUrl();
    }

    public long getCarId() {
        return carEntity == null ? -1 : carEntity.getId();
    }

    public String getCarName() {
        return carEntity == null ? null : carEntity.getName();
    }

    public String getCarYear() {
        return carEntity == null ? null : carEntity.getYear();
    }
}
