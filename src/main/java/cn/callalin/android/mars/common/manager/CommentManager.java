/*
 * Operations for loading, reading and replying to comments, keyed by user role and ID with cursor
 * paging; every method returns void, so results must reach callers another way.
 */
package cn.callalin.android.mars.common.manager;

import cn.callalin.android.mars.common.manager.vo.UserRole;

public interface CommentManager {

    public void loadCommentList(UserRole userRole, String id, int cursor, int limit, String tagId);

    public void fetchLastCount();

    public void markAllRead();

    public void sendReply(int commentId, String reply);

    public void loadAllData(UserRole userRole, String id, int limit, String tagId);

    public void loadCommentDetail(long id);

}
