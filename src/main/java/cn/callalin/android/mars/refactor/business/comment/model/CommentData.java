/*
 * Serializable page of comments: the item list plus a count, a String cursor and a hasMore flag,
 * all set through chaining setters.
 */
package cn.callalin.android.mars.refactor.business.comment.model;

import java.io.Serializable;
import java.util.List;

/**
 * 评论基本数据结构：包括评论数组、评论分页
 */
public class CommentData implements Serializable {
    /**
     * Null until setItemList is called, and the given list is kept by reference, not copied.
     */
    private List<CommonCommentItem> itemList;
    private int count;
    /**
     * Kept as text, unlike the int cursor in DianPingRecordListApi, and nothing here converts
     * between the two.
     */
    private String cursor;
    private boolean hasMore;

    public int getCount() {
        return count;
    }

    public CommentData setCount(int count) {
        this.count = count;
        return this;
    }

    public String getCursor() {
        return cursor;
    }

    public CommentData setCursor(String cursor) {
        this.cursor = cursor;
        return this;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public CommentData setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        return this;
    }

    public List<CommonCommentItem> getItemList() {
        return itemList;
    }

    public CommentData setItemList(List<CommonCommentItem> itemList) {
        this.itemList = itemList;
        return this;
    }
}
