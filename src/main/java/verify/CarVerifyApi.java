package verify;

import java.util.List;

import api.ApiBaseRequest;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.sdk.model.CarVerifyListJsonData;

/**
 * The community API's car-owner verifications of a car; blocking.
 */
public class CarVerifyApi extends ApiBaseRequest {

    public List<CarVerifyListJsonData> getCarVerifyList(String carId) throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/car-verify/list.htm?carId=" + carId, CarVerifyListJsonData.class);
    }
}
