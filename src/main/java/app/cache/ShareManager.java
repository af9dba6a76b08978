package app.cache;

import java.util.Map;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.share.callalin_share_sdk.resource.ShareResource;
import cn.callalin.android.share.refactor.ShareType;
import sharecallback.ShareCallback;

/**
 * The news library's share of an article: its parameters go to the share library's dialog, the
 * statistics parameters ride along as the share's extra data.
 */
public class ShareManager {

    public static ShareType getShareType() {
        return ShareType.SHARE_WEBPAGE;
    }

    public void share(ShareParams shareParams, Map<String, String> eventParams, ShareCallback callback) {
        cn.callalin.android.share.refactor.ShareManager.Params params =
                new cn.callalin.android.share.refactor.ShareManager.Params("toutiao_" + shareParams.pageName);
        params.setShareType(shareParams.shareType);
        params.setShareUrl(shareParams.shareUrl);
        if (shareParams.entity != null) {
            params.setShareTitle(shareParams.entity.getTitle());
        }
        params.setShareResource(shareParams.shareResource);
        if (eventParams != null) {
            params.setExtraParams(eventParams);
        }
        cn.callalin.android.share.refactor.ShareManager.getInstance().shareWithCallback(params, callback);
    }

    public static class ShareParams {
        public long articleId;
        public ArticleListEntity entity;
        public ShareType shareType;
        public String pageName;
        public int zanCount;
        public int caiCount;
        public String shareUrl;
        public ShareResource shareResource;
        /** the share key of the page shared from, as the share service names it */
        public String shareKey;
        /** which of the share menu's items show */
        public boolean showZan;
        public boolean showCai;
        public boolean isShowFav;
        public boolean isShowReport;
        public boolean isShowFont;
        public boolean isShowBigPic;
        public boolean isShowShare;
        public boolean isShowSync;

        public void setShareId(long shareId) {
            this.articleId = shareId;
        }

        public static ShareParams obtain() {
            return new ShareParams();
        }

        public ShareParams withArticleId(long articleId) {
            this.articleId = articleId;
            return this;
        }

        public ShareParams withEntity(ArticleListEntity entity) {
            this.entity = entity;
            return this;
        }
    }
}
