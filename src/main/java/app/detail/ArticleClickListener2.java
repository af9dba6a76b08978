/*
 * Handles taps on items in a horizontal list inside a video detail comment header, switching the
 * header to the tapped article unless it is the one already shown.
 */
package app.detail;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.detail.VideoDetailCommentHeaderView;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.news.views.CommonHorizontalView;

public class ArticleClickListener2 implements CommonHorizontalView.OnItemClickListener {

    public final VideoDetailCommentHeaderView.CommentHolder commentHolder;
    public final long articleId;

    public ArticleClickListener2(VideoDetailCommentHeaderView.CommentHolder commentHolder, long articleId) {
        this.commentHolder = commentHolder;
        this.articleId = articleId;
    }

    @Override
    public void onItemClick(Object item, View clickView, int position) {
        final ArticleListEntity articleItem = (ArticleListEntity) item;
        // A null item, or one whose id equals the stored articleId, is ignored, so tapping the
        // current article does nothing.
        if (articleItem != null && articleItem.getArticleId() != articleId) {
            VideoDetailCommentHeaderView.showArticle(commentHolder.headerView, articleItem);
        }
    }
}
