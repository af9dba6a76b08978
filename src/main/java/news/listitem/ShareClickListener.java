/*
 * Starts sharing a video item. The article id and title come from tags on the clicked view and go
 * into an analytics parameter map. The up and down counts, share link and share resource come from
 * the bound entity and fill ShareParams. Both are handed to a new ShareManager, so the view tags
 * and the entity must describe the same article.
 */
package news.listitem;

import cn.callalin.android.qichetoutiao.lib.adapter.NewsListAdapter;
import cn.callalin.android.core.utils.StringUtils;

import app.cache.ShareManager;
import app.cache.ShareManager.ShareParams;

import app.detail.DetailHelper;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.AppResources;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频分享按钮点击监听器
 */
public class ShareClickListener implements View.OnClickListener {
    public final NewsListAdapter adapter;
    public final ArticleListEntity entity;

    public ShareClickListener(NewsListAdapter adapter, ArticleListEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }


    @Override
    public void onClick(View v) {
        // The id tag must be set to a Long: a missing tag unboxes null and throws
        // NullPointerException, and any other type throws ClassCastException.
        long articleId = (Long) v.getTag(AppResources.ResourceIds.toutiao__share_id);
        String title = (String) v.getTag(AppResources.ResourceIds.toutiao__share_name);

        Map<String, String> eventParam = new HashMap<>();
        eventParam.put("articleId", articleId + "");
        // An empty title is replaced by a fixed default share message.
        eventParam.put("articleTitle", StringUtils.isEmpty(title) ? "车友头条分享给您一篇精彩视频~" : (title + ""));

        ShareParams shareParams = ShareParams.obtain().withArticleId(articleId).withEntity(entity);
        shareParams.shareType = ShareManager.getShareType();
        shareParams.pageName = "detail";
        shareParams.zanCount = entity.getUpCount();
        shareParams.caiCount = entity.getDownCount();
        shareParams.shareUrl = entity.getShareLink();
        shareParams.shareResource = DetailHelper.getShareResource(entity);
        new ShareManager().share(shareParams, eventParam, null);
    }
}
