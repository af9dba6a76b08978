/*
 * A comment list for a video detail page, with a VideoDetailCommentHeaderView on top. bindArticle
 * stores the article, source and channel, then refreshContent runs. On the first bind it creates
 * and styles the header; on later binds it rebinds the header and resets the comment topic. Either
 * way it then sets the author id and reloads. Load and comment callbacks pass the count to
 * commentListener and post runnables through ToastUtils.post, and those runnables read this view's
 * fields through the static accessors. Lifecycle calls and several setters go to the header only
 * when it exists, so they have an effect only after a bind.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;

import app.news.topics.VideoSelector;

import comment.CommentStyleHelper;
import comment.CommentListener2;

import app.detail.LoadedRunnable;
import app.detail.SuccessRunnable;
import app.detail.ClearTouchRunnable;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.callalin.android.comment.api.data.CommentListJsonData;
import cn.callalin.android.comment.common.CommentListView;
import cn.callalin.android.comment.common.DataType;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;

import lifecycle.LifecycleView;

public class VideoDetailCommentView extends CommentListView implements LifecycleView {

    public static final String TAG = "VideoDetailCommentView";

    public ArticleEntity article;
    public VideoDetailCommentHeaderView headerView;

    public String source;
    public String channel;

    /**
     * A flag the posted runnables read and write through accessFallUpComment and
     * accessSetFallUpComment.
     */
    public boolean fallUpComment;
    public CommentListener2 commentListener;
    /**
     * Set only in onDestroy and reported by isDestroyed; posted runnables read it through
     * accessDestroyed.
     */
    public boolean destroyed;

    public VideoDetailCommentView(Context context) {
        super(context);
    }

    public VideoDetailCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoDetailCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Accessors used by the runnables posted from this view.
    public static boolean accessDestroyed(VideoDetailCommentView view) {
        return view.destroyed;
    }

    public static boolean accessFallUpComment(VideoDetailCommentView view) {
        return view.fallUpComment;
    }

    public static ArticleEntity accessArticle(VideoDetailCommentView view) {
        return view.article;
    }

    public static CommentListener2 accessCommentListener(VideoDetailCommentView view) {
        return view.commentListener;
    }

    /**
     * Returns the value it stored, so a caller can assign and test in one expression.
     */
    public static boolean accessSetFallUpComment(VideoDetailCommentView view, boolean fallUpComment) {
        view.fallUpComment = fallUpComment;
        return fallUpComment;
    }

    public void setFallUpComment(boolean fallUpComment) {
        this.fallUpComment = fallUpComment;
    }

    public void setOnCommentListener(CommentListener2 commentListener) {
        this.commentListener = commentListener;
    }

    /**
     * Copies the article's author id into both the main comment config and the hot view's config,
     * skipping any that is null; it does nothing without an article.
     */
    private void applyAuthorId() {
        if (this.article != null) {
            if (getCommentConfig() != null) {
                getCommentConfig().setAuthorId(this.article.getAuthorMcId());
            }
            if ((getCommentHotView() != null) && (getCommentHotView().getCommentConfig() != null)) {
                getCommentHotView().getCommentConfig().setAuthorId(this.article.getAuthorMcId());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Set before the header is torn down, so any runnable that runs after this sees the view
        // as destroyed.
        this.destroyed = true;
        if (this.headerView != null) {
            this.headerView.onDestroy();
        }
    }

    @Override
    public void onLoadFail(DataType paramDataType, Exception paramException) {
        super.onLoadFail(paramDataType, paramException);
        Logger.e(TAG, "onLoadFail");
    }

    @Override
    public void onLoaded(DataType paramDataType, int paramInt) {
        // The count from the load goes to commentListener first, then into a LoadedRunnable posted
        // for later.
        super.onLoaded(paramDataType, paramInt);
        Logger.e(TAG, "onLoaded");
        if (this.commentListener != null) {
            this.commentListener.onCountUpdated(paramInt);
        }
        ToastUtils.post(new LoadedRunnable(this, paramInt));
    }

    @Override
    public void onLoading(DataType paramDataType) {
        super.onLoading(paramDataType);
        Logger.e(TAG, "onLoading");
    }

    /**
     * A null headerView marks the first bind. This needs a non-null article, which bindArticle
     * ensures.
     */
    private void refreshContent() {
        if (this.headerView == null) {
            headerView = VideoDetailCommentHeaderView.create(article, source, channel, true);
            setTopHeader(headerView);
            int color = getResources().getColor(R.color.toutiao__video_status_bar_bg);
            CommentStyleHelper.applyStyle(this, article.getArticleId(), -1000L, color, this);
            // The list and the hot comments view are styled with the same status-bar color
            // resource.
            CommentStyleHelper.applyStyle(getCommentHotView(), article.getArticleId(), color, this);
            setShowNewWithoutData(false);
        } else {
            headerView.bindArticle(article, source, channel);
            // The topic is the article id as a string, for example id 123 gives "123".
            getCommentConfig().setTopic(article.getArticleId() + "");
        }
        applyAuthorId();
        // Reloads only after the header and author id are updated, so new data shows under the
        // right article.
        loadData();
    }

    public void bindArticle(ArticleEntity articleEntity, String source, String channel) {
        // A null article is ignored and the previously bound article stays in place.
        if (articleEntity == null) {
            return;
        }
        this.article = articleEntity;
        this.source = source;
        this.channel = channel;
        refreshContent();
    }

    public static VideoDetailCommentView create(ArticleEntity articleEntity, String source, String channel) {
        // Uses the current activity as the context and binds right away, so the header exists when
        // the view is returned.
        VideoDetailCommentView view = new VideoDetailCommentView(CallalinConfig.getCurrentActivity());
        view.bindArticle(articleEntity, source, channel);
        return view;
    }

    @Override
    public void onCommentSuccess(CommentListJsonData commentListJsonData, int i) {
        super.onCommentSuccess(commentListJsonData, i);
        Logger.e(TAG, "onCommentSuccess");
        if (this.commentListener != null) {
            this.commentListener.onCountUpdated(i);
        }
        // Posts a SuccessRunnable after the count is reported, just as onLoaded posts its
        // runnable.
        ToastUtils.post(new SuccessRunnable(this));
    }

    @Override
    public void onPause() {
        if (this.headerView != null) {
            this.headerView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (this.headerView != null) {
            this.headerView.onResume();
        }
    }

    /**
     * Does nothing before the first bind, because the header is created in refreshContent.
     */
    public void setOnSelectVideo(VideoSelector.VideoSelectListener videoSelectListener) {
        if (this.headerView != null) {
            this.headerView.setOnSelectVideo(videoSelectListener);
        }
    }

    public void setRelatedDataComplete(VideoDetailCommentHeaderView.RelatedDataListener relatedDataListener) {
        if (this.headerView != null) {
            this.headerView.setRelatedDataComplete(relatedDataListener);
        }
    }

    @Override
    public void setSelectionHot() {
        if (getListView() != null) {
            // Sends a synthetic ACTION_CANCEL at (0, 0) to end any touch in progress on the list,
            // then posts a ClearTouchRunnable.
            getListView().dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0));
            ToastUtils.post(new ClearTouchRunnable(this));
        }
    }

    public void setVideoConfig(VideoNewsActivity.VideoConfig videoConfig) {
        if (this.headerView != null) {
            this.headerView.setVideoConfig(videoConfig);
        }
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    public String getStatName() {
        return "视频详情评论fragment";
    }

    @Override
    public void onCreate() {
        if (this.headerView != null) {
            this.headerView.onCreate();
        }
    }

}
