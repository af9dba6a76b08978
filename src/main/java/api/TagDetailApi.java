package api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

/**
 * The community API's tag details: a driving school's channel, found by the school's code.
 */
public class TagDetailApi extends ApiBaseRequest {
    public static final String PATH_SCHOOL_TAG_DETAIL = "/api/open/tag/school-detail.htm";

    public TagDetailJsonData getSchoolTagDetail(String schoolCode) throws InternalException, ApiException, HttpException {
        return httpGetData(PATH_SCHOOL_TAG_DETAIL + "?code=" + schoolCode, TagDetailJsonData.class);
    }
}
