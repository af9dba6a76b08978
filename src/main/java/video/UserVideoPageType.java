/*
 * A GenericType bound to GenericPagingRsp<Video>. UserVideoListRequest.fetchPage uses it to parse
 * the synchronous reply's data field.
 */
package video;

import types.GenericType;

import cn.callalin.android.framework.video.lib.common.model.entity.GenericPagingRsp;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;

public class UserVideoPageType extends GenericType<GenericPagingRsp<Video>> {

    public final UserVideoListRequest request;

    public UserVideoPageType(UserVideoListRequest request) {
        this.request = request;
    }
}
