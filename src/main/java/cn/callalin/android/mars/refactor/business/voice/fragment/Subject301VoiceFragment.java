/*
 * Runs the voice-command screen for subject 301. It loads that subject's list into the inherited
 * adapter and grid, and lets a logged-in user add, edit or reorder entries. All four buttons share
 * one logging click listener. Edit and rank switch the adapter mode and reveal the save button;
 * save either uploads the new order or just returns to normal mode. A user listener, added in
 * onInflated and removed in onDestroyView, reloads the list on login, logout or a user update, and
 * onPause drops any editing or ranking mode without uploading.
 */
package cn.callalin.android.mars.refactor.business.voice.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.core.utils.UiUtils;
import cn.callalin.android.mars.MarsPreferences;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.coach.business.tools.voice.activity.EditVoiceActivity;
import cn.callalin.android.mars.refactor.business.voice.activity.VoiceRankingTipActivity;
import cn.callalin.android.mars.refactor.business.voice.adapter.VoiceAdapter;
import cn.callalin.android.mars.coach.business.tools.voice.http.VoiceApi;
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel;
import cn.callalin.android.mars.refactor.common.ClickLog;
import cn.callalin.android.mars.refactor.common.MarsLogClickListener;
import cn.callalin.android.mars.coach.common.user.MarsUserListener;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;
import cn.callalin.android.mars.common.util.MemoryCache;

import java.util.List;

public class Subject301VoiceFragment extends VoiceFragment {
    private View addButton;
    private View editButton;
    private View rankButton;
    private View saveButton;

    /**
     * 当前可删除的语音个数
     */
    private int deletableCount = 0;

    /**
     * Each callback reloads only while the fragment is attached. A successful login by a non-coach
     * finishes the host activity, and the list is still reloaded if the fragment is attached at
     * that point.
     */
    private MarsUserListener userListener = new MarsUserListener() {
        @Override
        public void onUserUpdated(@NonNull MarsUser user) {
            if (isAdded()) {
                reload();
            }
        }

        @Override
        public void onLoginSucceed(@NonNull MarsUser user) {
            if (user.getRole() != UserRole.COACH && isAdded()) {
                getActivity().finish();
            }
            if (isAdded()) {
                reload();
            }
        }

        @Override
        public void onLogout(@NonNull MarsUser user) {
            if (isAdded()) {
                reload();
            }
        }

        @Override
        public void onLoginFailed() {
            // ignore.
        }
    };
    /**
     * Each button branch builds its own click log, so a click is logged even when it only triggers
     * login or shows a toast. A click on any other view returns null.
     */
    private MarsLogClickListener clickListener = new MarsLogClickListener() {
        @Override
        protected ClickLog doClick(View v) {
            ClickLog clickLog = null;

            if (v == addButton) {
                if (!MarsUserManager.getInstance().isLogin()) {
                    MarsUserManager.getInstance().login();
                } else if (deletableCount >= 20) {
                    ToastUtils.toast("您最多新增20个语音指令");
                } else {
                    EditVoiceActivity.start(getContext(), null, 301, true);
                }

                clickLog = new ClickLog.Builder("科三播报-语音模拟-新增按钮")
                        .build();
            } else if (v == editButton) {
                if (!MarsUserManager.getInstance().isLogin()) {
                    MarsUserManager.getInstance().login();
                } else {
                    adapter.setMode(VoiceAdapter.Mode.EDITING);
                    saveButton.setVisibility(View.VISIBLE);
                }

                clickLog = new ClickLog.Builder("科三播报-语音模拟-修改按钮")
                        .build();
            } else if (v == rankButton) {
                if (!MarsUserManager.getInstance().isLogin()) {
                    MarsUserManager.getInstance().login();
                } else {
                    adapter.setMode(VoiceAdapter.Mode.RANKING);
                    saveButton.setVisibility(View.VISIBLE);
                    // Dragging is enabled only in ranking mode; saving and onPause turn it off
                    // again.
                    gridView.setDraggable(true);

                    // The preference defaults to true, so the tip is shown unless false has been
                    // stored under this key.
                    if (MarsPreferences.getBoolean("KEY_VOICE_RANKING_TIP", true)) {
                        ToastUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                int index = gridView.getFirstVisiblePosition();
                                // Finds the adapter position of the cell under the point 200dp,
                                // 100dp in grid coordinates.
                                int point = gridView.pointToPosition(UiUtils.dip2px(200), UiUtils.dip2px(100));
                                // pointToPosition returns an adapter position but getChildAt takes
                                // a child index, hence the subtraction: first visible 4 and hit
                                // position 6 give child 2. A miss returns -1, the index goes
                                // negative, getChildAt returns null and no tip is shown.
                                View view = gridView.getChildAt(point - index);
                                if (view != null) {
                                    // Clearing and re-enabling the drawing cache forces a fresh
                                    // snapshot of the cell. It is copied into a bitmap and passed
                                    // to the tip activity through MemoryCache, along with the
                                    // cell's screen position.
                                    view.destroyDrawingCache();
                                    view.setDrawingCacheEnabled(true);
                                    Bitmap tipBitmap = Bitmap.createBitmap(view.getDrawingCache());
                                    int[] tipPosition = new int[2];
                                    view.getLocationOnScreen(tipPosition);
                                    MemoryCache.getInstance().put("KEY_VOICE_RANKING_TIP_BITMAP", tipBitmap);
                                    VoiceRankingTipActivity.start(getActivity(), tipPosition[0], tipPosition[1]);
                                }
                            }
                        });
                    }
                }

                clickLog = new ClickLog.Builder("科三播报-语音模拟-排序按钮")
                        .build();
            } else if (v == saveButton) {
                // Only ranking mode uploads anything; in edit mode save just switches the adapter
                // back to normal.
                if (adapter.getMode() == VoiceAdapter.Mode.RANKING) {
                    showDefaultLoading();

                    HttpApiHelper.execute(new HttpCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            ToastUtils.toast("保存成功");
                        }

                        @Override
                        public Void request() throws Exception {
                            // Joins the ids in adapter order with a trailing comma, e.g. ids 7, 3,
                            // 12 give "7,3,12,".
                            String pv = "";
                            for (VoiceModel voiceModel : adapter.getData()) {
                                pv += voiceModel.getVoiceId() + ",";
                            }
                            new VoiceApi().updateVoiceSort(301, pv);
                            return null;
                        }

                        @Override
                        public void onFinish() {
                            hideLoading();

                            // The mode, save button and dragging are reset here, once the request
                            // completes, rather than at the moment save is tapped.
                            adapter.setMode(VoiceAdapter.Mode.NORMAL);
                            saveButton.setVisibility(View.GONE);
                            gridView.setDraggable(false);
                        }
                    });
                } else {
                    adapter.setMode(VoiceAdapter.Mode.NORMAL);
                    saveButton.setVisibility(View.GONE);
                    gridView.setDraggable(false);
                }

                clickLog = new ClickLog.Builder("科三播报-语音模拟-保存按钮")
                        .build();
            }

            return clickLog;
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.mars__fragment_subject_301;
    }

    @Override
    protected int getSubject() {
        return 301;
    }

    @Override
    public String getStatName() {
        return "科三语音";
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);

        addButton = contentView.findViewById(R.id.add);
        editButton = contentView.findViewById(R.id.edit);
        rankButton = contentView.findViewById(R.id.rank);
        saveButton = contentView.findViewById(R.id.save);
        addButton.setOnClickListener(clickListener);
        editButton.setOnClickListener(clickListener);
        rankButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);

        // Paired with the removal in onDestroyView, so the listener is held only while this
        // fragment's view exists.
        MarsUserManager.getInstance().addListener(userListener);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaves editing or ranking mode when the screen pauses; a reorder done since the last
        // save is not uploaded.
        adapter.setMode(VoiceAdapter.Mode.NORMAL);
        saveButton.setVisibility(View.GONE);
        gridView.setDraggable(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MarsUserManager.getInstance().removeListener(userListener);
    }

    @Override
    protected void onStartLoading() {
        HttpApiHelper.execute(new HttpCallback<List<VoiceModel>>() {
            @Override
            public List<VoiceModel> request() throws Exception {
                return new VoiceApi().getVoiceList(getSubject());
            }

            @Override
            public void onSuccess(List<VoiceModel> datas) {
                // Recounted from zero on each load, so the add limit reflects only the current
                // list.
                deletableCount = 0;
                for (VoiceModel model : datas) {
                    if (model.isDeleteAble()) {
                        deletableCount++;
                    }
                }

                // Clears and refills the adapter's own list in place, then notifies the grid.
                adapter.getData().clear();
                adapter.getData().addAll(datas);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String errorMessage, ApiResponse apiResponse) {
                super.onError(errorCode, errorMessage, apiResponse);
                // Both failure paths keep the base handling and then show the load-error state.
                showLoadError();
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                showLoadError();
            }
        });
    }
}
