/*
 * Publishes a sparring offer by posting the fields of the CoachSparring from setCoachSparring as
 * form parameters, then returns the boolean data field of the response. When no CoachSparring has
 * been set, request returns false without any network call.
 */
package cn.callalin.android.mars.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.CoachSparring;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 陪练 - 发布陪练
 */
public class PeiLianPublishAdmissionsApi extends MarsBaseRequestApi<Boolean> {
    private CoachSparring coachSparring;

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        if (coachSparring == null) {
            return false;
        }

        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("type", coachSparring.getType()));
        // price and provideCar go out as String.valueOf text, so provideCar is sent as true or
        // false.
        params.add(new NameValuePair("price", String.valueOf(coachSparring.getPrice())));
        params.add(new NameValuePair("carType", coachSparring.getCarType()));
        // A negative trainingTime stands for no value and is sent as an empty parameter, while 0
        // is still sent as 0; for example -1 gives trainingTime with an empty value.
        if (coachSparring.getTrainingTime() >= 0) {
            params.add(new NameValuePair("trainingTime", String.valueOf(coachSparring.getTrainingTime())));
        } else {
            params.add(new NameValuePair("trainingTime", ""));
        }
        params.add(new NameValuePair("provideCar", String.valueOf(coachSparring.isProvideCar())));
        params.add(new NameValuePair("carBrand", coachSparring.getCarBrand()));
        params.add(new NameValuePair("introduction", coachSparring.getIntroduction()));
        // getBooleanValue returns the primitive, so an absent data field reads as false.
        return httpPost("/api/open/v3/admin/peilian/publish-admissions.htm", params)
                .getJsonObject()
                .getBooleanValue("data");
    }

    public void setCoachSparring(CoachSparring coachSparring) {
        this.coachSparring = coachSparring;
    }
}
