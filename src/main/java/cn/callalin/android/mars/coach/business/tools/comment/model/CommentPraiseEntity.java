package cn.callalin.android.mars.coach.business.tools.comment.model;

import cn.callalin.android.core.db.IdEntity;

/**
 * A praise the current user gave a comment, kept on the device (table t_comment_praise) so the
 * comment shows as praised with the count it had then.
 */
public class CommentPraiseEntity extends IdEntity {
    public String userId;
    public long commentId;
    public String placeToken;
    public int zanCount;
}
