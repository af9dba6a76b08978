/*
 * Shows the user's favorite articles and videos in a pull-to-refresh list, with an edit mode for
 * removing several at once. Removal never edits the list directly. Each selected or long-pressed
 * entry starts an ArticleCollectTask, and rows drop out through removeEntityById only when that
 * task reports success or onCollectByOther reports an entry as no longer collected. Edit state
 * lives in the adapter's isEditState and in each entity's isSelected flag. After changes, the
 * delete button, bottom bar and options menu are refreshed, and the host is told through
 * BottomBarListener and FavoriteActionListener. The edit and menu paths rely on the views bound in
 * onViewCreated.
 */
package app.favorite;

import app.collect.ArticleCollectTask;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;

import app.cache.ArticleCacheDb;
import app.news.topics.BaseArticleListFragment;

import news.listitem.FavoriteAdapter;
import adapter.ListAdapter2;

import api.ArticleListRequest;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.widget.CommonPullToAdRefreshListView;

import java.util.List;

public class FavoriteFragment extends BaseArticleListFragment implements
        ArticleCollectTask.CollectCallback,
        SelectionActions,
        FavoriteCallbacks.EditModeCallback {

    //delete
    public View infoView;
    /**
     * Container from the layout that holds the inflated delete bar; it is visible only while the
     * adapter is in edit state.
     */
    public ViewGroup bottomBar;
    /**
     * Delete button inside bottomBar; it is enabled only while the adapter reports a selection.
     */
    public View deleteButton;

    //listener
    public FavoriteCallbacks.FavoriteActionListener mListener;
    //loading
    public ProgressDialog progressDialog;


    @Override
    public boolean isHeaderEnabled() {
        return false;
    }

    @Override
    public List<ArticleListEntity> loadPageData(int page) throws Exception {
        ArticleListRequest request = new ArticleListRequest();
        return processList(request.loadList(cursor, pageSize));
    }

    @Override
    public ListAdapter2 getAdapter() {
        // Each call creates a new FavoriteAdapter over the shared dataList and stores it in the
        // inherited adapter field. Every edit-mode method casts that field back to
        // FavoriteAdapter.
        adapter = new FavoriteAdapter(dataList);
        return adapter;
    }

    @Override
    public boolean onDataLoaded(List<ArticleListEntity> data) {
        // The empty state shows only when both the list already held and the newly loaded page are
        // empty. In that case the list views are hidden at once and again by a task queued through
        // ToastUtils.post.
        if (CollectionUtils.isEmpty(dataList) && CollectionUtils.isEmpty(data)) {
            ToastUtils.post(new HideAllViewsTask(this));
            infoView.setVisibility(View.VISIBLE);
        } else {
            infoView.setVisibility(View.GONE);
        }

        if (infoView.getVisibility() == View.VISIBLE) {
            refreshListView.hideAllView();
        }

        // A sync is handed to execute when there is any data but the cache database reports no
        // user collects.
        if ((CollectionUtils.isNotEmpty(dataList)
                || CollectionUtils.isNotEmpty(data))
                && !ArticleCacheDb.getInstance().hasUserCollects()) {
            CallalinConfig.execute(new CollectSyncTask(this));
        }

        refreshOptionsMenu();
        return true;
    }

    @Override
    public String getStatName() {
        return "收藏新闻页面";
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public void onArticleClick(ArticleListEntity entity) {
        super.onArticleClick(entity);
        if (entity.getArticleId() > 0) {
            prepareCollect(entity);
        }
    }

    private void prepareCollect(ArticleListEntity entity) {
        // Type 3 is treated as video, the same rule that collectEntity uses.
        if (entity.getType() == 3) {
            long videoId = entity.getArticleId();
            new ArticleCollectTask(this, videoId, true);
        } else {
            long articleId = entity.getArticleId();
            new ArticleCollectTask(this, articleId, false);
        }
    }


    @Override
    public void onLoadStarted() {
        super.onLoadStarted();

        // If the list is empty when a load starts, the host is asked to show its bottom bar;
        // onLoadFinished hides it again once a load returns rows.
        if (CollectionUtils.isEmpty(dataList)) {
            notifyHost(true);
        }
    }

    @Override
    public void onLoadFinished(CommonPullToAdRefreshListView.FinishType finishType, List<ArticleListEntity> data) {
        super.onLoadFinished(finishType, data);
        if (CollectionUtils.isNotEmpty(data)) {
            notifyHost(false);
        }
    }

    /**
     * 通知宿主显示或隐藏底部Bar
     *
     * @param isVisible true 全部收藏为0时
     *                  false 有收藏时
     */
    private void notifyHost(boolean isVisible) {
        // The activity is asked first, and the parent fragment only if the activity is not a
        // BottomBarListener. If neither is one, the call does nothing.
        if (getActivity() instanceof BottomBarListener) {
            BottomBarListener listener = (BottomBarListener) getActivity();
            listener.setBarVisible(isVisible);
        } else if (getParentFragment() instanceof BottomBarListener) {
            BottomBarListener listener = (BottomBarListener) getParentFragment();
            listener.setBarVisible(isVisible);
        }
    }

    public static FavoriteFragment newInstance() {
        FavoriteFragment fragment = new FavoriteFragment();

        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Walks backwards so that removing index i leaves the unvisited lower indices in place, and
     * removes every row with the id, not only the first. For example, ids [5, 7, 5] with id 5
     * leave [7].
     */
    private void removeEntityById(long articleId) {
        for (int i = dataList.size() - 1; i >= 0; i--) {
            if (dataList.get(i).getArticleId() == articleId) {
                dataList.remove(i);
                adapter.notifyDataSetChanged();
            }
        }
        // An empty list loses its load-more footer and shows the empty-state view.
        if (dataList.size() == 0) {
            refreshListView.removeFooterIfNeed();
            infoView.setVisibility(View.VISIBLE);
        }
        // Emptying the adapter also ends edit mode, hides the bottom bar and notifies the host.
        // The delete button and menu are refreshed in every case.
        if (CollectionUtils.isEmpty(adapter.getData())) {
            exitEditMode();
            bottomBar.setVisibility(View.GONE);
            if (mListener != null) {
                mListener.onListChanged();
            }
        }
        updateDeleteButton();
        refreshOptionsMenu();
    }

    private void showFailureToast() {
        ToastUtils.showToast("操作失败，可能是网络不太好~");
    }

    private void onCollectFinishedInternal() {

    }

    private void onCollectStartedInternal() {

    }

    /**
     * Clears all selections and ends edit mode. With no adapter, this does nothing and isEditState
     * keeps its value.
     */
    @Override
    public void exitEditMode() {
        if (adapter != null) {
            // The empty check guards only the loop. Edit state is cleared even for an empty list,
            // whereas enterEditMode needs rows.
            if (CollectionUtils.isNotEmpty(dataList)) {
                for (ArticleListEntity entity : dataList) {
                    entity.isSelected = false;
                }
            }
            ((FavoriteAdapter) adapter).isEditState = false;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void enterEditMode() {
        // Entering edit mode needs at least one row; with an empty list isEditState stays false.
        // Selections always start cleared.
        if (adapter != null && CollectionUtils.isNotEmpty(dataList)) {
            for (ArticleListEntity entity : dataList) {
                entity.isSelected = false;
            }
            ((FavoriteAdapter) adapter).isEditState = true;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void cancelEdit() {
        FavoriteAdapter adapter = (FavoriteAdapter) this.adapter;
        if (adapter == null) {
            return;
        }
        // This acts only in edit state, so outside edit mode no onListChanged is sent.
        if (adapter.isEditState) {
            exitEditMode();
            if (mListener != null) {
                mListener.onListChanged();
            }
            bottomBar.setVisibility(View.GONE);
            refreshOptionsMenu();
            updateDeleteButton();
        }
    }

    public void updateDeleteButton() {
        FavoriteAdapter adapter1 = (FavoriteAdapter) adapter;
        deleteButton.setEnabled(adapter1 != null && adapter1.hasSelection());
    }

    @Override
    public boolean isEditMode() {
        FavoriteAdapter adapter = (FavoriteAdapter) this.adapter;
        return adapter != null && adapter.isEditState;
    }

    @Override
    public void selectAll() {
        if (adapter != null && CollectionUtils.isNotEmpty(dataList)) {
            for (ArticleListEntity entity : dataList) {
                entity.isSelected = true;
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Counterpart of selectAll that the menu uses when every row is already selected; it is not
     * part of SelectionActions.
     */
    public void cancelAll() {
        if (adapter != null && CollectionUtils.isNotEmpty(dataList)) {
            for (ArticleListEntity entity : dataList) {
                entity.isSelected = false;
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void collectSelected() {
        // Starts one collect task for each selected entry. The rows stay until each task's success
        // callback removes them, and the selection flags are not cleared here.
        if (adapter != null && CollectionUtils.isNotEmpty(dataList)) {
            for (ArticleListEntity entity : dataList) {
                if (entity.isSelected) {
                    collectEntity(entity);
                }
            }
        }
    }

    private void collectEntity(ArticleListEntity entity) {
        // Type 3 entries become video tasks and all others become article tasks. The id goes both
        // to the constructor and to setArticleId before start.
        if (entity.getType() == 3) {
            long videoId = entity.getArticleId();
            new ArticleCollectTask(this, videoId, true)
                    .setVideo(true)
                    .setArticleId(videoId)
                    .start();
        } else {
            long articleId = entity.getArticleId();
            new ArticleCollectTask(this, articleId, false)
                    .setVideo(false)
                    .setArticleId(articleId)
                    .start();
        }
    }

    public void refreshOptionsMenu() {
        Activity activity = getActivity();
        if (activity != null) {
            // Invalidating the menu makes the system call onPrepareOptionsMenu again, which
            // recomputes the edit item's visibility and title. Without an activity nothing
            // happens.
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The edit item is recomputed whenever the visibility hint or the hidden state changes.
        refreshOptionsMenu();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        refreshOptionsMenu();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Any items already in the menu are cleared before the favorites menu is inflated, so only
        // its items remain.
        menu.clear();
        inflater.inflate(R.menu.toutiao__menu_favorite, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_favorite_edit) {
            FavoriteAdapter adapter = (FavoriteAdapter) this.adapter;
            if (adapter == null) {
                return super.onOptionsItemSelected(item);
            }
            // The single edit item acts by state. Outside edit mode it enters edit mode and
            // notifies the host; inside edit mode it switches between select-all and clear-all.
            // For example, with 3 rows of which 2 are selected, isAllSelected is false, so all 3
            // become selected.
            if (adapter.isEditState) {
                if (adapter.isAllSelected()) {
                    cancelAll();
                } else {
                    selectAll();
                }
            } else {
                enterEditMode();
                if (mListener != null) {
                    mListener.onEnterEdit();
                }
            }
            // Read after the toggle: if enterEditMode did nothing on an empty list, the bar stays
            // hidden.
            bottomBar.setVisibility(adapter.isEditState ? View.VISIBLE : View.GONE);
            refreshOptionsMenu();

            updateDeleteButton();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_favorite_edit);
        if (item != null) {
            FavoriteAdapter adapter = (FavoriteAdapter) this.adapter;
            // The item is hidden when there is no adapter or no data. Its title follows the edit
            // state and whether every row is selected, matching the branches of
            // onOptionsItemSelected.
            if (adapter != null && CollectionUtils.isNotEmpty(adapter.getData())) {
                item.setVisible(true);
                if (adapter.isEditState) {
                    if (adapter.isAllSelected()) {
                        item.setTitle("取消全选");
                    } else {
                        item.setTitle("全选");
                    }
                } else {
                    item.setTitle("编辑");
                }
            } else {
                item.setVisible(false);
            }
        }
        super.onPrepareOptionsMenu(menu);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true);
        infoView = view.findViewById(R.id.collect_info);
        bottomBar = (ViewGroup) view.findViewById(R.id.toutiao__news_extra_container);

        // The delete bar layout is inflated into bottomBar as a child, so the button is looked up
        // inside bottomBar afterwards.
        View.inflate(view.getContext(), R.layout.toutiao__collect_bottom_delete_bar, bottomBar);

        deleteButton = bottomBar.findViewById(R.id.delete_btn);
        deleteButton.setOnClickListener(new DeleteClickListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FavoriteAdapter adapter = (FavoriteAdapter) this.adapter;
        if (adapter != null && adapter.isEditState) {
            // In edit mode a tap toggles the row's selection instead of opening it. Header rows
            // are subtracted first, so position 4 with one header is row 3.
            int index = position - refreshListView.getListView().getHeaderViewsCount();
            ArticleListEntity entity = dataList.get(index);
            entity.isSelected = !entity.isSelected;
            this.adapter.notifyDataSetChanged();
            updateDeleteButton();
            refreshOptionsMenu();
        } else {
            super.onItemClick(parent, view, position, id);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every row gets the long-press delete dialog, both in and out of edit mode.
        refreshListView.getListView().setOnItemLongClickListener(new FavoriteItemLongClickListener(this));
    }

    @Override
    public void disablePullDown() {
        refreshListView.setPullDown(false);
    }

    //collect callback
    @Override
    public void onCollectApiStarted() {
        onCollectStartedInternal();
    }

    @Override
    public void onCollectApiSuccess(boolean success, boolean isMyCollect, long contentId) {
        // Only a successful task removes rows, matched by the content id it reports; isMyCollect
        // is not read.
        if (success) {
            removeEntityById(contentId);
        }
    }

    @Override
    public void onCollectApiFailure(Exception exception) {
        // A failure only shows a toast; the rows and the selection stay as they are.
        showFailureToast();
    }

    @Override
    public void onCollectApiFinished() {
        onCollectFinishedInternal();
    }

    @Override
    public void onCollectByOther(boolean isCollect, long articleId) {
        // Another source reporting an entry as no longer collected removes it here as well.
        // Reports of new collects are ignored, and nothing runs while the adapter has no data.
        if (!isCollect) {
            if (adapter != null && CollectionUtils.isNotEmpty(adapter.getData())) {
                removeEntityById(articleId);
            }
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // mListener stays null when the host does not implement FavoriteActionListener, so every
        // use checks it for null.
        if (activity instanceof FavoriteCallbacks.FavoriteActionListener) {
            mListener = (FavoriteCallbacks.FavoriteActionListener) activity;
        }
    }


    /**
     * These static accessors give the listener and task classes in this package access to the
     * fragment's fields and to collectEntity.
     */
    public static ListAdapter2 adapterOf(FavoriteFragment fragment) {
        return fragment.adapter;
    }

    public static ViewGroup bottomBarOf(FavoriteFragment fragment) {
        return fragment.bottomBar;
    }

    public static FavoriteCallbacks.FavoriteActionListener listenerOf(FavoriteFragment fragment) {
        return fragment.mListener;
    }

    public static CommonPullToAdRefreshListView refreshListOf(FavoriteFragment fragment) {
        return fragment.refreshListView;
    }

    public static List entitiesOf(FavoriteFragment fragment) {
        return fragment.dataList;
    }

    public static CommonPullToAdRefreshListView refreshListForHide(FavoriteFragment fragment) {
        return fragment.refreshListView;
    }

    /**
     * Runs collectEntity, the same task path that the delete button uses for selected entries.
     */
    public static void cancelCollectEntity(FavoriteFragment fragment, ArticleListEntity entity) {
        fragment.collectEntity(entity);
    }
}
