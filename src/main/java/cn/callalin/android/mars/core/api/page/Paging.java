package cn.callalin.android.mars.core.api.page;

import java.io.Serializable;

/**
 * Where a paged list stands: page and total for page-numbered lists, cursor for cursor lists.
 */
public class Paging implements Serializable {

    private int page;
    private int total;
    private String cursor;

    public Paging(int page, int total) {
        this.page = page;
        this.total = total;
    }

    public Paging(String cursor) {
        this.cursor = cursor;
    }

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }

    public String getCursor() {
        return cursor;
    }
}
