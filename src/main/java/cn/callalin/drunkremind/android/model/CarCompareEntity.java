package cn.callalin.drunkremind.android.model;

import com.alibaba.fastjson.JSON;

import cn.callalin.android.core.db.IdEntity;

/**
 * A car put in the comparison (table t_car_compare): its id, the car as JSON and when it was
 * added and last changed (epoch milliseconds).
 */
public class CarCompareEntity extends IdEntity {
    private String carId;
    private String object;
    private long createTime;
    private long updateTime;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /** The car read back from its JSON. */
    public CarInfo getCarInfo() {
        return JSON.parseObject(object, CarInfo.class);
    }
}
