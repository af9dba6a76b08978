package api;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.List;

/**
 * The signed-in user's collected news articles and videos, a page at a time.
 */
public class ArticleListRequest extends ApiBaseRequest {
    public static final String PATH = "/api/open/collect/list.htm";

    public List<ArticleListEntity> loadList(int cursor, int pageSize) throws Exception {
        return httpGetDataList(PATH + "?cursor=" + cursor + "&limit=" + pageSize, ArticleListEntity.class);
    }
}
