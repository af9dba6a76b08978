/*
 * A GenericType bound to GenericPagingRsp<Video>. ActivityVideoListRequest passes its getType() to
 * the response callback as the target type for activity video pages.
 */
package video;

import types.GenericType;

import cn.callalin.android.framework.video.lib.common.model.entity.GenericPagingRsp;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;

public class ActivityVideoListType extends GenericType<GenericPagingRsp<Video>> {

    public final ActivityVideoListRequest request;

    public ActivityVideoListType(ActivityVideoListRequest request) {
        this.request = request;
    }
}
