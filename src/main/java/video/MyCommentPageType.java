/*
 * A GenericType bound to GenericPagingRsp<MyComment>. MyCommentListRequest.fetchPage uses its
 * getType() when parsing the data field of a synchronous reply.
 */
package video;

import types.GenericType;

import cn.callalin.android.framework.video.lib.common.model.entity.GenericPagingRsp;
import cn.callalin.android.framework.video.lib.common.model.entity.MyComment;

public class MyCommentPageType extends GenericType<GenericPagingRsp<MyComment>> {

    public final MyCommentListRequest request;

    public MyCommentPageType(MyCommentListRequest request) {
        this.request = request;
    }
}
