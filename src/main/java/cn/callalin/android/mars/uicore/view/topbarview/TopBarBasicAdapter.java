package cn.callalin.android.mars.uicore.view.topbarview;

import android.database.Observable;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.uicore.view.MarsObserver;

/**
 * 顶部头部Bar的adapter
 * 分左右中三个view，根据情况重写
 *
 * 类似于ListView和Adapter的关系，定义了Adapter需要的一些方法
 */
public abstract class TopBarBasicAdapter extends Observable<MarsObserver> {

    public abstract View createCenterView(View cacheView, ViewGroup parent);

    public abstract View createLeftView(View cacheView, ViewGroup parent);

    public abstract View createRightView(View cacheView, ViewGroup parent);

    /**
     * Notifies the attached observers that the underlying data has been changed
     * and any View reflecting the data set should refresh itself.
     */
    public void notifyDataSetChanged() {
        for (MarsObserver o : mObservers) {
            // Each observer rebuilds its views in onChanged before onInvalidated redraws them, so
            // views added during the rebuild are included in the redraw.
            o.onChanged();
            o.onInvalidated();
        }
    }
}
