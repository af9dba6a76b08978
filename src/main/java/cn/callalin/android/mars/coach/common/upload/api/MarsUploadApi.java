/*
 * Sends upload and correction requests as form POSTs through httpPost, which is inherited from
 * MarsBaseApi. Each method builds a fresh list of name-value pairs from its arguments, keyed by
 * the PARAM_ names, and posts it to one PATH_ constant. Nothing is returned, and the methods
 * declare InternalException, ApiException and HttpException for the caller to handle. Location,
 * name and other corrections share the target and dataId pair; images is optional for name and
 * other corrections but always sent by uploadImages.
 */
package cn.callalin.android.mars.coach.common.upload.api;

import cn.callalin.android.core.utils.StringUtils;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.ArrayList;
import java.util.List;

public class MarsUploadApi extends MarsBaseApi {
    /**
     * Relative paths handed to httpPost, one per method below.
     */
    public static final String PATH_CREATE_IMAGE = "/api/open/v3/jiaxiao-image/create.htm";
    public static final String PATH_COACH_CREATE = "/api/open/v3/jiaxiao-add-info/coach-create.htm";
    public static final String PATH_CORRECTION_LOCATION = "/api/open/v3/jiaxiao-correction/location.htm";
    public static final String PATH_CORRECTION_NAME = "/api/open/v3/jiaxiao-correction/name.htm";
    public static final String PATH_CORRECTION_OTHER = "/api/open/v3/jiaxiao-correction/other.htm";

    /**
     * Keys of the posted form fields.
     */
    public static final String PARAM_JIAXIAO_ID = "jiaxiaoId";
    public static final String PARAM_IMAGES = "images";
    public static final String PARAM_TARGET = "target";
    public static final String PARAM_DATA_ID = "dataId";
    public static final String PARAM_ADDRESS = "address";
    public static final String PARAM_LONGITUDE = "longitude";
    public static final String PARAM_LATITUDE = "latitude";
    public static final String PARAM_NAME = "name";
    public static final String PARAM_PHONE = "phone";
    public static final String PARAM_CITY_CODE = "cityCode";
    public static final String PARAM_CITY_NAME = "cityName";
    public static final String PARAM_REMARK = "remark";

    /**
     * Takes longitude before latitude, the reverse of the order used by
     * CorrectionLocationActivity.launch.
     */
    public void submitLocationCorrection(String target, String dataId, String address,
                                         double longitude, double latitude)
            throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(PARAM_TARGET, target));
        params.add(new NameValuePair(PARAM_DATA_ID, dataId));
        params.add(new NameValuePair(PARAM_ADDRESS, address));
        // String.valueOf turns a double such as 116.4 into "116.4"; values below 0.001 in
        // magnitude switch to exponent form, such as "1.0E-4".
        params.add(new NameValuePair(PARAM_LONGITUDE, String.valueOf(longitude)));
        params.add(new NameValuePair(PARAM_LATITUDE, String.valueOf(latitude)));

        httpPost(PATH_CORRECTION_LOCATION, params);
    }

    /**
     * Sends no target or dataId, and the city is sent both as a code and as a name.
     */
    public void submitCoachInfo(String name, String cityCode, String cityName,
                                String address, String phone) throws InternalException, ApiException, HttpException {

        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(PARAM_NAME, name));
        params.add(new NameValuePair(PARAM_ADDRESS, address));
        params.add(new NameValuePair(PARAM_PHONE, phone));
        params.add(new NameValuePair(PARAM_CITY_CODE, cityCode));
        params.add(new NameValuePair(PARAM_CITY_NAME, cityName));

        httpPost(PATH_COACH_CREATE, params);
    }

    /**
     * Both fields are always added, whatever their content.
     */
    public void uploadImages(String jiaxiaoId, String images)
            throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(PARAM_JIAXIAO_ID, jiaxiaoId));
        params.add(new NameValuePair(PARAM_IMAGES, images));

        httpPost(PATH_CREATE_IMAGE, params);
    }


    public void submitNameCorrection(String target, String dataId, String name, String images)
            throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(PARAM_TARGET, target));
        params.add(new NameValuePair(PARAM_DATA_ID, dataId));
        params.add(new NameValuePair(PARAM_NAME, name));
        // When StringUtils.isNotEmpty rejects images, the field is left out entirely instead of
        // being sent blank.
        if (StringUtils.isNotEmpty(images)) {
            params.add(new NameValuePair(PARAM_IMAGES, images));
        }

        httpPost(PATH_CORRECTION_NAME, params);
    }


    /**
     * Same shape as submitNameCorrection, but it carries a free-text remark instead of a name.
     */
    public void submitOtherCorrection(String target, String dataId, String remark, String images)
            throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(PARAM_TARGET, target));
        params.add(new NameValuePair(PARAM_DATA_ID, dataId));
        params.add(new NameValuePair(PARAM_REMARK, remark));
        // Optional in the same way as in submitNameCorrection.
        if (StringUtils.isNotEmpty(images)) {
            params.add(new NameValuePair(PARAM_IMAGES, images));
        }

        httpPost(PATH_CORRECTION_OTHER, params);
    }
}
