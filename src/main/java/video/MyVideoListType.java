/*
 * A GenericType bound to GenericPagingRsp<Video>. MyVideoListRequest.deliverTo uses it as the
 * async parse target.
 */
package video;

import types.GenericType;

import cn.callalin.android.framework.video.lib.common.model.entity.GenericPagingRsp;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;

public class MyVideoListType extends GenericType<GenericPagingRsp<Video>> {

    public final MyVideoListRequest request;

    public MyVideoListType(MyVideoListRequest request) {
        this.request = request;
    }
}
