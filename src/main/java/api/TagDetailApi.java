package api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import java.util.List;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

/**
 * The community API's tag details: a driving school's channel, found by the school's code; and
 * the recommended topics.
 */
public class TagDetailApi extends ApiBaseRequest {
    public static final String PATH_SCHOOL_TAG_DETAIL = "/api/open/tag/school-detail.htm";
    public static final String PATH_RECOMMEND = "/api/open/topic/recommend-list.htm";

    public TagDetailJsonData getSchoolTagDetail(String schoolCode) throws InternalException, ApiException, HttpException {
        return httpGetData(PATH_SCHOOL_TAG_DETAIL + "?code=" + schoolCode, TagDetailJsonData.class);
    }

    /** The topics the community recommends. */
    public List<TopicListJsonData> getRecommendData() throws InternalException, ApiException, HttpException {
        return httpGetDataList(PATH_RECOMMEND, TopicListJsonData.class);
    }
}
