package cn.callalin.android.mars.coach.business.tools.comment.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentData;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentItemData;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommonCommentItem;
import cn.callalin.android.mars.coach.business.tools.comment.model.JinghuaModel;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.core.api.page.Paging;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the comment server's requests: a page of comments, with the jinghua ones first.
 */
public abstract class CommentBaseRequestApi<T> extends MarsBaseRequestApi<T> {

    protected PageModuleData<CommentItemData> loadCommentPage(String url, JinghuaModel jinghuaModel)
            throws InternalException, ApiException, HttpException {
        CommentData data = httpGetData(url, CommentData.class);
        List<CommonCommentItem> items = new ArrayList<>();
        if (jinghuaModel != null && CollectionUtils.isNotEmpty(jinghuaModel.getJinghuaList())) {
            items.addAll(jinghuaModel.getJinghuaList());
        }
        if (data != null && data.getItemList() != null) {
            items.addAll(data.getItemList());
        }
        List<CommentItemData> list = new ArrayList<>();
        for (CommonCommentItem item : items) {
            list.add(CommentItemData.from(item));
        }
        PageModuleData<CommentItemData> page = new PageModuleData<>();
        page.setData(list);
        if (data != null) {
            page.setCursor(data.getCursor());
            page.setHasMore(data.isHasMore());
            page.setPaging(new Paging(data.getCursor()));
        }
        return page;
    }
}
