/*
 * A GenericType bound to GenericPagingRsp<Video>. UserVideoListRequest.deliverTo uses it as the
 * async parse target.
 */
package video;

import types.GenericType;

import cn.callalin.android.framework.video.lib.common.model.entity.GenericPagingRsp;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;

public class UserVideoListType extends GenericType<GenericPagingRsp<Video>> {

    public final UserVideoListRequest request;

    public UserVideoListType(UserVideoListRequest request) {
        this.request = request;
    }
}
