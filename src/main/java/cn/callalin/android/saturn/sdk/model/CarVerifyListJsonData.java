package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

/**
 * One car-owner verification of a car, as the community API sends it.
 */
public class CarVerifyListJsonData implements Serializable {
    private String carId;
    private String userId;
    private int status;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
