/*
 * Base pager adapter that pairs each page with a presenter. For each position it asks the subclass
 * for a view and presenter of the position's view type, stores the presenter in the view's tag,
 * binds the item and adds the view. Destroying a page calls the presenter's exit hook, and every
 * data change forces all pages to be rebuilt.
 */
package cn.callalin.android.mars.uicore.adapter;

import app.presenter.BasePresenter2;
import app.presenter.PresenterView;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.mars.uicore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单实现的PagerAdapter
 */
public abstract class BasePagerAdapter<M extends BaseModel> extends PagerAdapter {

    /**
     * Tag key under which each page view stores its presenter, read back in destroyItem.
     */
    public static final int TAG_PRESENTER = R.id.framework_tag_presenter;

    public List<M> data = new ArrayList<>();

    /**
     * A null presenter means the page is shown without binding.
     */
    public void bindItem(BasePresenter2 presenter, M model) {
        if (presenter == null) {
            return;
        }
        presenter.bind(model);
    }

    /**
     * Null input leaves the data and pages unchanged, with no refresh.
     */
    public void appendData(List<M> dt) {
        if (dt == null) {
            return;
        }
        data.addAll(dt);
        this.notifyDataSetChanged();
    }

    public void clear() {
        if (this.data != null) {
            this.data.clear();
        }
        this.notifyDataSetChanged();
    }

    public abstract PresenterView createItemView(ViewGroup parent, int viewType);

    public abstract BasePresenter2 createPresenter(View view, int viewType);

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object passed here is the view returned by instantiateItem, so the exit hook runs
        // only when that view itself implements PresenterView.
        if (object instanceof PresenterView) {
            Object tag = ((PresenterView) object).getView().getTag(TAG_PRESENTER);
            if (tag instanceof BasePresenter2) {
                ((BasePresenter2) tag).onExit();
            }
        }
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public List<M> getData() {
        return this.data;
    }

    public M getItem(int i) {
        // An index past the end returns null, which is passed to bind as a null model.
        if (getCount() <= i) {
            return null;
        }
        return data.get(i);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes the pager destroy and recreate all pages after each
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    public int getViewType(int position) {
        return 0;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view type is looked up twice with the same position, so view and presenter always
        // get the same type.
        PresenterView view = createItemView(container, getViewType(position));
        BasePresenter2 presenter = createPresenter(view.getView(), getViewType(position));
        view.getView().setTag(TAG_PRESENTER, presenter);
        bindItem(presenter, getItem(position));
        container.addView(view.getView());
        return view.getView();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return object.equals(view);
    }

    /**
     * Clears then appends, so a null list leaves the adapter empty.
     */
    public void setData(List<M> data) {
        clear();
        appendData(data);
    }
}
