/*
 * Publishes a coach's sparring offer by posting the fields of one CoachSparring and returns the
 * server's boolean result. When no CoachSparring is set, request returns false and sends nothing.
 * Unlike most of these APIs, every field is always posted, even when it is empty.
 */
package cn.callalin.android.mars.common.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.CoachSparring;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import java.util.ArrayList;
import java.util.List;

public class PeiLianPublishAdmissionsApi extends MarsBaseRequestApi<Boolean> {

    public CoachSparring coachSparring;

    public void setCoachSparring(CoachSparring coachSparring) {
        this.coachSparring = coachSparring;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        if (coachSparring == null) {
            return false;
        } else {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("type", coachSparring.getType()));
            params.add(new NameValuePair("price", String.valueOf(coachSparring.getPrice())));
            params.add(new NameValuePair("carType", coachSparring.getCarType()));
            // A negative training time is sent as an empty value, so -1 becomes "" while 0 is sent
            // as "0".
            if (coachSparring.getTrainingTime() >= 0) {
                params.add(new NameValuePair("trainingTime", String.valueOf(coachSparring.getTrainingTime())));
            } else {
                params.add(new NameValuePair("trainingTime", ""));
            }
            // Sent as the text "true" or "false".
            params.add(new NameValuePair("provideCar", String.valueOf(coachSparring.isProvideCar())));
            params.add(new NameValuePair("carBrand", coachSparring.getCarBrand()));
            params.add(new NameValuePair("introduction", coachSparring.getIntroduction()));
            // fastjson's getBooleanValue yields false when data is missing, so this result is
            // never null.
            return httpPost("/api/open/v3/admin/peilian/publish-admissions.htm", params)
                    .getJsonObject().getBooleanValue("data");
        }
    }
}
