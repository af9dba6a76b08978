/*
 * Serializable page of comment items, holding a count, a String cursor for the next request, a
 * hasMore flag and the list itself. Every setter returns this, so a page can be built in one
 * chain.
 */
package cn.callalin.android.mars.coach.business.tools.comment.model;

import java.io.Serializable;
import java.util.List;

public class CommentData implements Serializable {
    public int count;
    public String cursor;
    public boolean hasMore;
    /**
     * itemList stays null until it is set, and the getter returns it as stored.
     */
    public List<CommonCommentItem> itemList;

    public int getCount() {
        return count;
    }

    public String getCursor() {
        return cursor;
    }

    public List<CommonCommentItem> getItemList() {
        return itemList;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public CommentData setCount(int count) {
        this.count = count;
        return this;
    }

    public CommentData setCursor(String cursor) {
        this.cursor = cursor;
        return this;
    }

    public CommentData setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        return this;
    }

    public CommentData setItemList(List<CommonCommentItem> itemList) {
        this.itemList = itemList;
        return this;
    }
}
