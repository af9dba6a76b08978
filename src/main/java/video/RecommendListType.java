/*
 * A GenericType bound to ItemListHolder<Video>. RecommendVideoListRequest passes its getType() as
 * the parse target for recommendation replies.
 */
package video;

import types.GenericType;

import cn.callalin.android.framework.video.lib.common.model.entity.ItemListHolder;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;

public class RecommendListType extends GenericType<ItemListHolder<Video>> {

    public final RecommendVideoListRequest request;

    public RecommendListType(RecommendVideoListRequest request) {
        this.request = request;
    }
}
