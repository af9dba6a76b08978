/*
 * Updates an existing course by posting its id together with name, type, price, training time and
 * car type, and returns the boolean "data" member of the JSON reply. Each field is set through a
 * setter before request() runs.
 */
package cn.callalin.android.mars.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import java.util.ArrayList;
import java.util.List;

public class CourseUpdateApi extends MarsBaseRequestApi<Boolean> {

    /**
     * If never set, the id stays 0 and is still posted as "0".
     */
    private long id;
    private String type;
    private String name;
    private int price;
    private int trainingTime;
    private String carType;

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        // All six pairs are always added, so the update carries the full set of values. A field
        // the caller never set goes out as 0 or null rather than being left out.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("id", String.valueOf(id)));
        params.add(new NameValuePair("name", name));
        params.add(new NameValuePair("type", type));
        params.add(new NameValuePair("price", price + ""));
        params.add(new NameValuePair("trainingTime", trainingTime + ""));
        params.add(new NameValuePair("carType", carType));
        return httpPost("/api/open/v3/admin/course/update.htm", params)
                .getJsonObject().getBoolean("data");
    }


    public void setId(long id) {
        this.id = id;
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
