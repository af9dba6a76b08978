package api;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.entity.AllTopicsEntity;

/**
 * A news subject with its topics and banners, and the subjects of a program; blocking.
 */
public class AllTopicsApi extends ApiBaseRequest {

    public AllTopicsEntity get(String topicId, long articleId) throws InternalException, ApiException, HttpException {
        AllTopicsEntity entity = httpGet("/api/open/v3/subject/detail.htm?id=" + topicId + "&articleId=" + articleId)
                .getData(AllTopicsEntity.class);
        if (entity != null && entity.topics != null) {
            for (AllTopicsEntity.Topic topic : entity.topics) {
                if (topic.realItemListData == null && topic.itemList != null) {
                    topic.realItemListData = new ArrayList<>(topic.itemList);
                }
            }
        }
        return entity;
    }

    /** The subjects of a program. */
    public List<AllTopicsEntity> listOfProgram(long programId) throws InternalException, ApiException, HttpException {
        return httpGet("/api/open/v3/subject/list.htm?programId=" + programId).getDataArray(AllTopicsEntity.class);
    }
}
