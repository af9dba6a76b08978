package app.user.ui;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.framework.video.lib.common.model.entity.GenericPagingRsp;
import cn.callalin.android.framework.video.lib.common.model.entity.MyComment;
import cn.callalin.android.saturn.core.user.mvp.viewmodel.VideoCommentItemViewModel;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import video.MyCommentListRequest;

/**
 * Pages through the signed-in user's video replies for the reply tab.
 */
public class VideoCommentDataLoader extends PageFetcher<TopicItemViewModel> {
    public final VideoCommentListFragment fragment;

    public VideoCommentDataLoader(VideoCommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<TopicItemViewModel> fetch(PageModel pageModel) {
        long cursor = pageModel.getCursor() == null ? 0 : Long.parseLong(pageModel.getCursor());
        GenericPagingRsp<MyComment> page = new MyCommentListRequest(cursor, pageModel.getPageSize()).fetchPage();
        if (page == null) {
            return null;
        }
        pageModel.setNextPageCursor(String.valueOf(page.getCursor()));
        pageModel.setHasMore(page.isHasMore());
        List<TopicItemViewModel> models = new ArrayList<>();
        if (page.getItemList() != null) {
            for (MyComment comment : page.getItemList()) {
                models.add(new VideoCommentItemViewModel(comment));
            }
        }
        return models;
    }
}
