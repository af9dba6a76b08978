/*
 * Creates a course by posting its name, type, price, training time and suitable car type, then
 * returns the boolean "data" member of the JSON reply. Fields are filled through setters and read
 * only when request() runs.
 */
package cn.callalin.android.mars.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import java.util.ArrayList;
import java.util.List;

public class CourseCreateApi extends MarsBaseRequestApi<Boolean> {

    private String name;
    private String type;
    private int price;
    private int trainingTime;
    // 适配车型
    private String carType;

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        // Every field is sent without a check. An unset price or training time goes out as "0",
        // and an unset string is passed to NameValuePair as null.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("name", name));
        params.add(new NameValuePair("type", type));
        // Concatenation turns the int into text, so a price of 120 is posted as "120".
        params.add(new NameValuePair("price", price + ""));
        params.add(new NameValuePair("trainingTime", trainingTime + ""));
        params.add(new NameValuePair("carType", carType));
        return httpPost("/api/open/v3/admin/course/create.htm", params)
                .getJsonObject().getBoolean("data");
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setTrainingTime(int trainingTime) {
        this.trainingTime = trainingTime;
    }

    public void setType(String type) {
        this.type = type;
    }
}
