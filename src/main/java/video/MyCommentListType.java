/*
 * A GenericType bound to GenericPagingRsp<MyComment>. MyCommentListRequest.deliverTo uses its
 * getType() as the async parse target for reply pages.
 */
package video;

import types.GenericType;

import cn.callalin.android.framework.video.lib.common.model.entity.GenericPagingRsp;
import cn.callalin.android.framework.video.lib.common.model.entity.MyComment;

public class MyCommentListType extends GenericType<GenericPagingRsp<MyComment>> {

    public final MyCommentListRequest request;

    public MyCommentListType(MyCommentListRequest request) {
        this.request = request;
    }
}
