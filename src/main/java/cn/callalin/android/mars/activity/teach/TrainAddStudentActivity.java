/*
 * Lists, page by page, students not yet in the training log, and lets the user tick some and add
 * them with the top bar's action text. afterViews starts the first load with
 * setLogSort(PAGE_SIZE), and later pages come from setLogStatusY as the list scrolls.
 * onNotInStudentLoaded and onNotInStudentMoreLoaded share currentPage and totalSize to decide
 * whether more pages remain. Pressing the action sends the ticked ids to removeLogs and records
 * them in addedIds; onRefresh then sets RESULT_OK and leaves. Back presses and the back arrow go
 * through confirmExit, which asks before discarding ticks that differ from what was last
 * submitted.
 */
package cn.callalin.android.mars.activity.teach;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.adapter.TrainAddStudentAdapter;
import cn.callalin.android.mars.common.api.pojo.TrainLogNotInStudentItem;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.common.manager.TrainLogManager;
import cn.callalin.android.mars.common.manager.impl.TrainLogManagerImpl;
import cn.callalin.android.mars.uicore.adapter.topbar.TopBarBackTitleActionAdapter;
import cn.callalin.android.mars.uicore.base.MarsBaseDesignUIActivity;
import cn.callalin.android.mars.uicore.listener.RecyclerViewPauseOnScrollListener;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.mars.uicore.view.LoadMoreRecyclerView;
import cn.callalin.android.mars.common.uiinterface.TrainLogNotInStudentListUI;
import cn.callalin.android.mars.uicore.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrainAddStudentActivity extends MarsBaseDesignUIActivity implements View.OnClickListener, TrainLogNotInStudentListUI {

	private LoadMoreRecyclerView listView;
	private TrainAddStudentAdapter adapter;
	private List<TrainLogNotInStudentItem> dataList;

	private static final int PAGE_SIZE = 25;
	/**
	 * Number of pages loaded so far, counting from 0; each successful load adds 1, so the next
	 * request asks for page currentPage + 1.
	 */
	private int currentPage = 0;
	/**
	 * Total item count reported by the most recent page response.
	 */
	private int totalSize = 0;

	/**
	 * Ids submitted so far through the action button; confirmExit treats the current ticks as
	 * saved when they equal this list.
	 */
	private List<Integer> addedIds = new ArrayList<>();;

	/**
	 * Built during field initialisation with this activity as the callback target, so it exists
	 * before any lifecycle method runs.
	 */
	private TrainLogManager trainLogManager = new TrainLogManagerImpl(this);

	public static void start(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, TrainAddStudentActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public String getStatName() {
		return "添加训练学员";
	}

	@Override
	public int getLayoutId() {
		return R.layout.mars__activity_train_add_student;
	}

	@Override
	protected int getScrollFlags() {
		return 2;
	}

	@Override
	public void initViews() {
		topBarAdapter = new TopBarBackTitleActionAdapter();
		topBarAdapter.setTitle(getTitle().toString());
		((TopBarBackTitleActionAdapter)topBarAdapter).setRightText("确定");
		topBarView.setAdapter(topBarAdapter);

		listView = (LoadMoreRecyclerView) findViewById(R.id.recycler_no_train_student_list);
		listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		listView.addItemDecoration(new DividerItemDecoration(this, 1));
		listView.getRecyclerView().setVerticalScrollBarEnabled(true);
		listView.getRecyclerView().addOnScrollListener(new RecyclerViewPauseOnScrollListener(false,  false, null));
	}

	@Override
	public void loadArguments(Bundle bundle) {
	}

	@Override
	public void bindListeners() {
		topBarAdapter.setBackClickListener(this);
		topBarAdapter.setActionClickListener(this);
		listView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Example with a total of 60: after the first load currentPage is 1, and 25 < 60,
				// so page 2 is requested; after it, 50 < 60 requests page 3; after that, 75 >= 60
				// only resets the load-more state.
				if (currentPage * PAGE_SIZE < totalSize) {
					trainLogManager.setLogStatusY(currentPage + 1, PAGE_SIZE);
				} else {
					listView.resetLoadMore();
				}
			}
		});
	}

	@Override
	public void afterViews() {
		dataList = new ArrayList<>();
		adapter = new TrainAddStudentAdapter(dataList);
		listView.setAdapter(adapter);
		showWaitingDialog();
		// First page request; its result arrives in onNotInStudentLoaded or onNotInStudentError.
		trainLogManager.setLogSort(PAGE_SIZE);
	}

	@Override
	protected boolean isVisibleViewsEnabled() {
		this.visibleViews.add(listView);
		return true;
	}

	@Override
	public void onRetry() {
		// Repeats the first-page request; currentPage needs no reset because a failed load never
		// increments it.
		showLoading2();
		trainLogManager.setLogSort(PAGE_SIZE);
	}

	@Override
	public void onNotInStudentLoaded(PageModuleData<TrainLogNotInStudentItem> data) {
		dismissWaitingDialog();
		totalSize = data.getPaging().getTotal();
		currentPage += 1;
		// A total of 0 clears any rows and disables the action, so nothing can be submitted from
		// an empty list.
		if (totalSize > 0) {
			showVisibleViews();
			adapter.addDataList(data.getData());
			adapter.notifyDataSetChanged();
			((TopBarBackTitleActionAdapter)topBarAdapter).setEnable(true);
		} else {
			adapter.getDataList().clear();
			adapter.notifyDataSetChanged();
			showEmpty();
			((TopBarBackTitleActionAdapter)topBarAdapter).setEnable(false);
		}
	}

	@Override
	public void onNotInStudentError(Exception exception) {
		dismissWaitingDialog();
		showError();
		((TopBarBackTitleActionAdapter)topBarAdapter).setEnable(false);
	}

	@Override
	public void onNotInStudentMoreLoaded(PageModuleData<TrainLogNotInStudentItem> data) {
		totalSize = data.getPaging().getTotal();
		currentPage += 1;
		adapter.addDataList(data.getData());
		adapter.notifyDataSetChanged();
		// The load-more state is reset on both success and failure, so the next scroll can trigger
		// another load.
		listView.resetLoadMore();
	}

	@Override
	public void onNotInStudentMoreError(Exception exception) {
		listView.resetLoadMore();
	}

	@Override
	public void onRefresh() {
		dismissWaitingDialog();
		MarsCoreUtils.showToast("成功添加学员");
		// onBackPressed leads to confirmExit; when the ticked ids still equal addedIds, the screen
		// closes without the dialog and RESULT_OK reaches the caller.
		setResult(Activity.RESULT_OK);
		onBackPressed();
	}

	@Override
	public void onRefreshDone() {
		dismissWaitingDialog();
	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	private void confirmExit() {
		List<Integer> currentId = new ArrayList<>();
		List<TrainLogNotInStudentItem> dataList = adapter.getDataList();
		for (int i = 0; i < dataList.size(); i++) {
			if (dataList.get(i).isChecked) {
				currentId.add(dataList.get(i).getId());
			}
		}
		// With nothing ticked and nothing submitted, both lists are empty and the screen closes
		// directly.
		if (isSameIdList(currentId, addedIds)) {
			super.onBackPressed();
		} else {
			new AlertDialog.Builder(getContext())
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					})
					.setMessage("确定取消添加学员?")
					.setTitle("提示")
					.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.mars__topbar_back_image_view:
				confirmExit();
				break;
			case R.id.mars__topbar_action_text_view:
				List<Integer> idList = new ArrayList<>();
				List<TrainLogNotInStudentItem> dataList = adapter.getDataList();
				for (int i = 0; i < dataList.size(); i++) {
					if (dataList.get(i).isChecked) {
						idList.add(dataList.get(i).getId());
					}
				}
				// An empty selection stops here, leaving addedIds unchanged and sending no
				// request.
				if (CollectionUtils.isEmpty(idList)) {
					MarsCoreUtils.showToast("没有选择任何学员");
					return;
				}
				// The ids are recorded before the request, so confirmExit compares against them
				// even if removeLogs fails.
				addedIds.addAll(idList);
				showWaitingDialog();
				trainLogManager.removeLogs(idList);
				break;
			default:
				break;
		}
	}

	private boolean isSameIdList(List<Integer> currentId, List<Integer> addedId) {
		if (currentId == null && addedId == null) {
			return true;
		} else if (currentId == null || addedId == null) {
			return false;
		} else if (currentId.size() != addedId.size()) {
			return false;
		} else {
			// Both lists are sorted in place, including the addedIds field. Once sizes match,
			// indexOfSubList returns 0 only when the sorted lists are equal; for example, [5, 2]
			// and [2, 5] both become [2, 5] and match.
			Collections.sort(currentId);
			Collections.sort(addedId);
			return Collections.indexOfSubList(currentId, addedId) == 0;
		}
	}
}
