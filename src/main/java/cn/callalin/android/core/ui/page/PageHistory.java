package cn.callalin.android.core.ui.page;

import android.os.Parcelable;
import android.util.SparseArray;

import java.io.Serializable;

/**
 * One entry of a paged screen's history: the page's name and argument, its live view (null once
 * recycled) and the view state saved when it was recycled. Only the name and argument are kept
 * when the history is saved with the screen's state.
 */
public class PageHistory implements Serializable {
    public transient PageView pageView;
    public transient SparseArray<Parcelable> pageState;
    private String pageName;
    private PageArgument pageArgument;

    public PageHistory(String pageName, PageArgument pageArgument) {
        this.pageName = pageName;
        this.pageArgument = pageArgument;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public PageArgument getPageArgument() {
        return pageArgument;
    }

    public void setPageArgument(PageArgument pageArgument) {
        this.pageArgument = pageArgument;
    }
}
