package cn.callalin.android.core.ui.page;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.widget.FrameLayout;

import ui.page.PageContent;
import ui.page.PageManager;

/**
 * The view of one page in a PageManager's container. The page's content is the child view that
 * implements PageContent; the view hands it the page's resume, pause and destroy.
 */
public class PageView extends FrameLayout {

    public PageView(Context context, PageManager pageManager, PageHistory pageHistory) {
        super(context);
    }

    public PageContent getPage() {
        if (getChildCount() > 0 && getChildAt(0) instanceof PageContent) {
            return (PageContent) getChildAt(0);
        }
        return null;
    }

    public void doResume(PageArgument argument) {
        PageContent page = getPage();
        if (page != null) {
            page.onResume(argument);
        }
    }

    public void doPause() {
        PageContent page = getPage();
        if (page != null) {
            page.onPause();
        }
    }

    public void doDestroy() {
        PageContent page = getPage();
        if (page != null) {
            page.onDestroy();
        }
    }

    /** The state of the page's views, as a recycled page keeps it to be rebuilt. */
    public SparseArray<Parcelable> doSaveInstanceState() {
        SparseArray<Parcelable> state = new SparseArray<>();
        saveHierarchyState(state);
        return state;
    }

    public void doRestoreInstanceState(SparseArray<Parcelable> state) {
        if (state != null) {
            restoreHierarchyState(state);
        }
    }
}
