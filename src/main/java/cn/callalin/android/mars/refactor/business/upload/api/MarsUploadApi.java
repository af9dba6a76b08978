/*
 * Builds form-parameter lists for five server endpoints and sends each one through the inherited
 * httpPost. Network and server failures surface there as the declared exceptions. Every method is
 * blocking, returns nothing and discards any response, so callers run these methods on a worker
 * thread and treat a normal return as success. Image data is not sent as files but as a ready-made
 * string; CorrectionNameFragment first uploads each picture, then passes a JSON array of the
 * results.
 */
package cn.callalin.android.mars.refactor.business.upload.api;

import http.NameValue;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.ArrayList;
import java.util.List;

public class MarsUploadApi extends MarsBaseApi {
    /**
     * These keys are shared across endpoints. For example, NAME_KEY and ADDRESS_KEY appear in both
     * the correction calls and createCoach.
     */
    private static final String IMAGES_KEY = "images";
    private static final String PHONE_KEY = "phone";
    private static final String JIAXIAO_ID_KEY = "jiaxiaoId";
    private static final String LONGITUDE_KEY = "longitude";
    private static final String LATITUDE_KEY = "latitude";

    /**
     * Each path is passed to httpPost exactly as written here.
     */
    private static final String CREATE_IMAGE_PATH = "/api/open/v3/jiaxiao-image/create.htm";
    private static final String CORRECTION_NAME_PATH = "/api/open/v3/jiaxiao-correction/name.htm";
    private static final String CORRECTION_OTHER_PATH = "/api/open/v3/jiaxiao-correction/other.htm";
    private static final String CORRECTION_LOCATION_PATH = "/api/open/v3/jiaxiao-correction/location.htm";
    private static final String COACH_CREATE_PATH = "/api/open/v3/jiaxiao-add-info/coach-create.htm";

    private static final String TARGET_KEY = "target";
    private static final String DATA_ID_KEY = "dataId";
    private static final String NAME_KEY = "name";
    private static final String ADDRESS_KEY = "address";

    private static final String CITY_CODE_KEY = "cityCode";
    private static final String CITY_NAME_KEY = "cityName";
    private static final String REMARK_KEY = "remark";

    /**
     * 上传图片
     *
     * @param jiaxiaoId id
     * @param images    图片
     */
    public void uploadImage(String jiaxiaoId, String images) throws InternalException, ApiException, HttpException {
        // Both fields are always added, even when null or empty, unlike the optional images field
        // in the correction calls.
        List<NameValue> params = new ArrayList<>();

        params.add(new NameValue(JIAXIAO_ID_KEY, jiaxiaoId));
        params.add(new NameValue(IMAGES_KEY, images));

        httpPost(CREATE_IMAGE_PATH, params);
    }

    /**
     * 提交纠错-名称
     *
     * @param target 目标
     * @param dataId 数据ID
     * @param name   名称
     * @param images 图片
     */
    public void correctName(String target, String dataId, String name, String images) throws InternalException, ApiException, HttpException {
        List<NameValue> params = new ArrayList<>();

        params.add(new NameValue(TARGET_KEY, target));
        params.add(new NameValue(DATA_ID_KEY, dataId));
        params.add(new NameValue(NAME_KEY, name));

        // The images field is left out when the string is null or empty, so a correction without
        // pictures sends only target, dataId and name.
        if (StringUtils.isNotEmpty(images)) {
            params.add(new NameValue(IMAGES_KEY, images));
        }

        httpPost(CORRECTION_NAME_PATH, params);
    }

    /**
     * 提交纠错-其他
     *
     * @param target    目标
     * @param dataId    数据ID
     * @param remark    备注
     * @param images    图片
     */
    public void correctOther(String target, String dataId, String remark, String images) throws InternalException, ApiException, HttpException {
        List<NameValue> params = new ArrayList<>();

        params.add(new NameValue(TARGET_KEY, target));
        params.add(new NameValue(DATA_ID_KEY, dataId));
        // The remark holds free text. CorrectionNameFragment sends the typed school name through
        // this endpoint rather than through correctName.
        params.add(new NameValue(REMARK_KEY, remark));

        if (StringUtils.isNotEmpty(images)) {
            params.add(new NameValue(IMAGES_KEY, images));
        }

        httpPost(CORRECTION_OTHER_PATH, params);
    }

    /**
     * 提交纠错-地图位置
     *
     * @param target    目标
     * @param dataId    数据ID
     * @param address   地址
     * @param longitude 经度
     * @param latitude  纬度
     */
    public void correctLocation(String target, String dataId, String address, double longitude, double latitude) throws InternalException, ApiException, HttpException {
        List<NameValue> params = new ArrayList<>();

        params.add(new NameValue(TARGET_KEY, target));
        params.add(new NameValue(DATA_ID_KEY, dataId));
        params.add(new NameValue(ADDRESS_KEY, address));
        // String.valueOf on a double gives Java's shortest round-trip text. For example, 116.404
        // becomes "116.404", while magnitudes below 0.001 switch to exponent form, such as 5.0E-4.
        params.add(new NameValue(LONGITUDE_KEY, String.valueOf(longitude)));
        params.add(new NameValue(LATITUDE_KEY, String.valueOf(latitude)));

        httpPost(CORRECTION_LOCATION_PATH, params);
    }

    /**
     * 创建教练
     *
     * @param name     姓名
     * @param cityCode 城市码
     * @param cityName 城市名
     * @param address  地址
     * @param phone    手机
     */
    public void createCoach(String name, String cityCode, String cityName, String address, String phone) throws InternalException, ApiException, HttpException {
        List<NameValue> params = new ArrayList<>();

        // All five fields are sent in this fixed order, with no emptiness check on any of them.
        params.add(new NameValue(NAME_KEY, name));
        params.add(new NameValue(ADDRESS_KEY, address));
        params.add(new NameValue(PHONE_KEY, phone));
        params.add(new NameValue(CITY_CODE_KEY, cityCode));
        params.add(new NameValue(CITY_NAME_KEY, cityName));

        httpPost(COACH_CREATE_PATH, params);
    }
}
