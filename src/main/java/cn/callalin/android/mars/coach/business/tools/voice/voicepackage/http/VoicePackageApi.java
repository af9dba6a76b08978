/*
 * Wraps three GET endpoints of the voice broadcast service on top of MarsBaseApi: the coach's
 * current voice package, all package types for a city, and changing the current package. Each call
 * blocks on the request and passes on InternalException, ApiException and HttpException from the
 * base class. The two coach-specific calls return null without sending anything when no user is
 * logged in, so a null result can mean either logged out or no data.
 */
package cn.callalin.android.mars.coach.business.tools.voice.voicepackage.http;

import cn.callalin.android.core.utils.StringUtils;

import android.net.Uri;
import android.support.annotation.Nullable;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.model.PackageEntityModel;
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.model.VoicePackageData;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.core.api.MarsBaseApi;

/**
 * 语音主页面接口
 */
public class VoicePackageApi extends MarsBaseApi {

    public static final String LIST_TYPES_PATH = "/api/open/v3/voice-broadcast/list-all-voice-broadcast-types.htm";
    public static final String CURRENT_PACKAGE_PATH = "/api/open/v3/voice-broadcast/coach-current-use-voice-package.htm";
    public static final String UPDATE_PACKAGE_PATH = "/api/open/v3/voice-broadcast/update-coach-current-use-voice-package.htm";

    /**
     * 获取教练已选语音包
     *
     * @return 教练已选语音包
     */
    @Nullable
    public PackageEntityModel getCurrentPackage() throws InternalException, ApiException, HttpException {

        if (!MarsUserManager.getInstance().isLoggedIn()) {
            return null;
        }

        return httpGetData(CURRENT_PACKAGE_PATH, PackageEntityModel.class);
    }

    /**
     * 获取该城市全部联动语音包
     *
     * @param cityCode 城市code
     * @return 该城市全部联动语音包
     */
    @Nullable
    public VoicePackageData listAllPackages(@Nullable String cityCode) throws InternalException, ApiException, HttpException {

        // The query string is built on the relative path; cityCode is appended only when
        // non-empty, so null or "" requests the list without a city filter.
        Uri.Builder builder = Uri.parse(LIST_TYPES_PATH).buildUpon();
        if (StringUtils.isNotEmpty(cityCode)) {
            builder.appendQueryParameter("cityCode", cityCode);
        }
        return httpGetData(builder.toString(), VoicePackageData.class);
    }

    /**
     * 更新教练已选语音包
     *
     * @return 教练已选语音包
     */
    @Nullable
    public PackageEntityModel updateCurrentPackage(String cityCode, int type) throws InternalException,
            ApiException, HttpException {

        if (!MarsUserManager.getInstance().isLoggedIn()) {
            return null;
        }

        Uri.Builder builder = Uri.parse(UPDATE_PACKAGE_PATH).buildUpon();
        // Unlike listAllPackages, cityCode is appended without an emptiness check.
        builder.appendQueryParameter("cityCode", cityCode);
        builder.appendQueryParameter("type", String.valueOf(type));
        // Reads the nested data.packageEntity node of the response, not the whole data object that
        // httpGetData maps in the other two calls.
        return httpGet(builder.toString()).getData("data.packageEntity", PackageEntityModel.class);
    }
}
