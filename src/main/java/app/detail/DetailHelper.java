package app.detail;

import com.alibaba.fastjson.JSON;

import java.util.List;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.share.callalin_share_sdk.resource.ShareResource;
import cn.callalin.android.share.callalin_share_sdk.resource.ShareResources;

/**
 * Helpers of the news detail pages.
 */
public class DetailHelper {

    /**
     * The image a shared article shows: the first of its thumbnails (a JSON array of addresses),
     * or null when it has none.
     */
    public static ShareResource getShareResource(ArticleListEntity entity) {
        if (entity == null || StringUtils.isEmpty(entity.thumbnails)) {
            return null;
        }
        try {
            List<String> images = JSON.parseArray(entity.thumbnails, String.class);
            return images == null || images.isEmpty() ? null : ShareResources.fromUrl(images.get(0));
        } catch (Exception e) {
            return null;
        }
    }
}
