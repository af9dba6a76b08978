/*
 * Base for lazily loaded list pages that show placeholder models at once and replace them with
 * fetched data. onInflated calls initArguments and then initRecyclerView, which fills the adapter
 * from buildModels. onStartLoading calls reloadData, which cancels any task still held in
 * loadTask, obtains a new one from createLoadTask and runs it through AppInfoLoader. The task
 * calls fetchData in the background and, on completion, converts the result with convertToModels
 * and swaps it into the adapter. loadTask is the single handle shared by reloadData and onDestroy
 * for cancellation.
 */
package cn.callalin.android.mars.coach.business.main.fragment.home;

import fragment.LazyLoadFragment;

import cache.CacheStore;
import cache.CacheTask;
import cache.CacheUtils;

import task.AppInfoLoader;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.callalin.android.mars.coach.business.main.adapter.MainPageAdapter;
import cn.callalin.android.mars.coach.business.main.model.BaseMainPageModel;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import java.util.List;

public abstract class BaseMainPageFragment<M> extends LazyLoadFragment {
    public List<BaseMainPageModel> list;
    public RecyclerView recyclerView;
    public boolean hasLoaded = false;
    public BaseMainPageFragment<M>.LoadAllTask loadTask;
    public MainPageAdapter adapter;

    public abstract void initArguments(Bundle savedInstanceState);

    @MainThread
    public abstract List<BaseMainPageModel> convertToModels(M data);

    @MainThread
    public abstract List<BaseMainPageModel> buildModels();

    /**
     * Subclass hook; returning false turns reloadData into a no-op, including the initial load
     * from onStartLoading.
     */
    public boolean canLoad2() {
        return true;
    }

    private void initRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(2131365427);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The view pool comes from CacheUtils for this fragment rather than being created by the
        // RecyclerView.
        recyclerView.setRecycledViewPool(CacheUtils.getRecycledViewPoolOfFragment(this));
        adapter = new MainPageAdapter(getChildFragmentManager());
        // buildModels supplies the content shown before any fetch completes.
        list = buildModels();
        adapter.setData(list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public String getStatName() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseTitleActivity) {
            return ((BaseTitleActivity) activity).getStatName();
        }
        return super.getStatName();
    }

    @Override
    public int getLayoutResId() {
        return 2131558880;
    }

    public void reloadData(boolean forceRefresh) {
        if (!canLoad2()) {
            return;
        }
        // The previous task is cancelled before its handle is overwritten, so only the newest task
        // stays referenced.
        AppInfoLoader.cancel(loadTask);
        loadTask = createLoadTask();
        // A null task from createLoadTask is allowed: the force flag is skipped and nothing is
        // executed.
        if (forceRefresh && loadTask != null) {
            loadTask.setForceRefresh();
        }
        if (loadTask == null) {
            return;
        }
        AppInfoLoader.execute(loadTask, new Void[0]);
    }

    public abstract LoadAllTask createLoadTask();

    @Override
    public void onDestroy() {
        // The pending load is cancelled before the fragment is torn down; the adapter's top ad is
        // released afterwards, only if the adapter was created.
        AppInfoLoader.cancel(loadTask);
        super.onDestroy();
        if (adapter != null) {
            adapter.destroyTopAd();
        }
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.onResume();
        }
    }

    @WorkerThread
    public abstract M fetchData();

    @Override
    public void onStartLoading() {
        reloadData(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onInflated(View view, Bundle savedInstanceState) {
        initArguments(savedInstanceState);
        initRecyclerView(view);
    }

    /**
     * Declared as an inner class so it can reach the enclosing fragment's list, adapter, fetchData
     * and convertToModels.
     */
    public class LoadAllTask extends CacheTask<Void, Void, M> {

        public LoadAllTask(CacheStore cacheStore, String key, String tag) {
            super(cacheStore, key, tag);
        }

        @Override
        public void onPostExecute(M data) {
            super.onPostExecute(data);
            // The whole list is replaced and a full data change is notified, not an item-level
            // diff.
            list = convertToModels(data);
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public M fetchInBackground(Void... params) {
            // Delegates to the subclass, which runs on a worker thread as fetchData's annotation
            // requires.
            return fetchData();
        }
    }
}
