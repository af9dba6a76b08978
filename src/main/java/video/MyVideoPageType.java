/*
 * A GenericType bound to GenericPagingRsp<Video>. MyVideoListRequest.fetchPage uses it to parse
 * the synchronous reply's data field.
 */
package video;

import types.GenericType;

import cn.callalin.android.framework.video.lib.common.model.entity.GenericPagingRsp;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;

public class MyVideoPageType extends GenericType<GenericPagingRsp<Video>> {

    public final MyVideoListRequest request;

    public MyVideoPageType(MyVideoListRequest request) {
        this.request = request;
    }
}
