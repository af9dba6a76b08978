/*
 * Fetches values that the server decrypts on request, such as phone numbers for exam plans,
 * students, bookings and auth users. Each public getter passes an object id and a fixed decrypt
 * type to fetchDecryptData, which builds a GET URL and reads the decryptData field of the parsed
 * reply. getAuthUserPhone is the only caller that also forwards a captcha validation value. The
 * class also exposes plain GET and POST helpers that go through the same base request handling.
 */
package cn.callalin.android.mars.common.api;

import cn.callalin.android.core.utils.StringUtils;

import util.NameValuePair;

import android.net.Uri;
import android.support.annotation.Nullable;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.DecryptData;
import cn.callalin.android.mars.core.api.MarsApiManager;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.Arrays;

/**
 * 封装了一些加密数据的读取逻辑
 */
public class DecryptDataApi extends MarsBaseApi {
    public static final String GET_DATA_PATH = "/api/open/v3/decrypt/get-data.htm";

    @Nullable
    public String getExamPlanDetailPhone(long id) throws InternalException, ApiException, HttpException {
        return fetchDecryptData(String.valueOf(id), "viewExamPlanDetailPhone", null);
    }

    /**
     * 请求服务端解密后的数据
     */
    private String fetchDecryptData(String objectId, String decryptType, @Nullable String NECaptchaValidate) throws InternalException, ApiException, HttpException {
        // Example: id 42 passed to getExamPlanDetailPhone yields
        // /api/open/v3/decrypt/get-data.htm?objectId=42&decryptType=viewExamPlanDetailPhone;
        // objectId and the captcha value are URI-encoded, while decryptType is appended as given.
        StringBuilder urlBuilder = new StringBuilder(GET_DATA_PATH);
        urlBuilder.append("?objectId=").append(Uri.encode(objectId));
        // The captcha parameter is added only when non-empty, so the null passed by the id-based
        // getters leaves it out.
        if (StringUtils.isNotEmpty(NECaptchaValidate)) {
            urlBuilder.append("&NECaptchaValidate=").append(Uri.encode(NECaptchaValidate));
        }
        urlBuilder.append("&decryptType=").append(decryptType);
        ApiResponse response = httpGet(urlBuilder.toString());
        DecryptData data = response.getData(DecryptData.class);
        return data.decryptData;
    }

    @Nullable
    public String getCoachStudentPhone(long id) throws InternalException, ApiException, HttpException {
        return fetchDecryptData(String.valueOf(id), "coachViewStudentPhone", null);
    }

    @Nullable
    public String getBookingStudentPhone(long id) throws InternalException, ApiException, HttpException {
        return fetchDecryptData(String.valueOf(id), "viewBookingStudentPhone", null);
    }

    /**
     * Issues a GET on any path through the base class's request handling.
     */
    public ApiResponse getByUrl(CharSequence url) throws InternalException, ApiException, HttpException {
        return super.httpGet(url.toString());
    }

    /**
     * Wraps the varargs pairs in a list for the base POST; with no pairs the list is empty.
     */
    public ApiResponse postWithParams(String url, NameValuePair... nameValuePair) throws ApiException, HttpException, InternalException {
        return super.httpPost(url, Arrays.asList(nameValuePair));
    }

    @Override
    public String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    @Override
    public String getApiHost() {
        return MarsApiManager.getApiHost();
    }

    @Nullable
    public String getAuthUserPhone(String objectId, String NECaptchaValidate) throws InternalException, ApiException, HttpException {
        return fetchDecryptData(objectId, "viewAuthUserPhone", NECaptchaValidate);
    }

}
