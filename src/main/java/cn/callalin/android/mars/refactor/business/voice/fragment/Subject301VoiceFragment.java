package cn.callalin.android.mars.refactor.business.voice.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.utils.DimenUtils;
import cn.callalin.android.core.utils.UiUtils;
import cn.callalin.android.mars.MarsPreferences;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.business.voice.activity.EditVoiceActivity;
import cn.callalin.android.mars.refactor.business.voice.activity.VoiceRankingTipActivity;
import cn.callalin.android.mars.refactor.business.voice.adapter.VoiceAdapter;
import cn.callalin.android.mars.refactor.business.voice.http.VoiceApi;
import cn.callalin.android.mars.refactor.business.voice.model.VoiceModel;
import cn.callalin.android.mars.refactor.common.ClickLog;
import cn.callalin.android.mars.refactor.common.MarsLogClickListener;
import cn.callalin.android.mars.refactor.common.listener.MarsUserListener;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.refactor.http.HttpApiHelper;
import cn.callalin.android.mars.refactor.http.HttpCallback;
import cn.callalin.android.mars.common.util.MemoryCache;

import java.util.List;

/**
 * Voice list page for subject 301. Add, edit and rank are all gated on login, and edit and rank
 * show the save button, which returns the list to normal mode.
 */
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
     * Every callback refreshes only while the fragment is attached, because refresh and
     * getActivity need a host.
     */
    private MarsUserListener userListener = new MarsUserListener() {
        @Override
        public void onUserUpdate(@NonNull MarsUser user) {
            if (isAdded()) {
                refresh();
            }
        }

        @Override
        public void onUserLogin(@NonNull MarsUser user) {
            // A user who is not a coach closes the hosting activity. The refresh below still runs
            // if the fragment is attached at that moment.
            if (user.getRole() != UserRole.COACH && isAdded()) {
                getActivity().finish();
            }
            if (isAdded()) {
                refresh();
            }
        }

        @Override
        public void onUserLogout(@NonNull MarsUser user) {
            if (isAdded()) {
                refresh();
            }
        }

        @Override
        public void onLoginCancelled() {
            // ignore.
        }
    };
    private MarsLogClickListener clickListener = new MarsLogClickListener() {
        @Override
        protected ClickLog doClick(View v) {
            ClickLog clickLog = null;

            if (v == addButton) {
                if (!MarsUserManager.getInstance().isLoggedIn()) {
                    MarsUserManager.getInstance().login();
                } else if (deletableCount >= 20) {
                    UiUtils.toast("您最多新增20个语音指令");
                } else {
                    EditVoiceActivity.launch(getContext(), null, 301, true);
                }

                // The click is logged whichever branch ran, including the login prompt and the
                // limit toast.
                clickLog = new ClickLog.Builder("科三播报-语音模拟-新增按钮")
                        .build();
            } else if (v == editButton) {
                if (!MarsUserManager.getInstance().isLoggedIn()) {
                    MarsUserManager.getInstance().login();
                } else {
                    voiceAdapter.setMode(VoiceAdapter.Mode.EDITING);
                    saveButton.setVisibility(View.VISIBLE);
                }

                clickLog = new ClickLog.Builder("科三播报-语音模拟-修改按钮")
                        .build();
            } else if (v == rankButton) {
                if (!MarsUserManager.getInstance().isLoggedIn()) {
                    MarsUserManager.getInstance().login();
                } else {
                    voiceAdapter.setMode(VoiceAdapter.Mode.RANKING);
                    saveButton.setVisibility(View.VISIBLE);
                    voiceListView.setDraggable(true);

                    // The tip is shown only while this preference is true, and it defaults to
                    // true.
                    if (MarsPreferences.getBoolean("KEY_VOICE_RANKING_TIP", true)) {
                        // Posted so the list has applied the ranking mode and laid out before a
                        // row is captured.
                        UiUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                int index = voiceListView.getFirstVisiblePosition();
                                // pointToPosition gives an adapter position, so subtracting the
                                // first visible position gives the child index. For example,
                                // position 5 with first visible 3 gives child 2. With no row at
                                // that point, the index is out of range and getChildAt returns
                                // null.
                                int point = voiceListView.pointToPosition(DimenUtils.dip2px(200), DimenUtils.dip2px(100));
                                View view = voiceListView.getChildAt(point - index);
                                if (view != null) {
                                    // Rebuilding the cache makes the snapshot show the row as
                                    // currently drawn. createBitmap copies it, because the view
                                    // owns its drawing cache.
                                    view.destroyDrawingCache();
                                    view.setDrawingCacheEnabled(true);
                                    Bitmap tipBitmap = Bitmap.createBitmap(view.getDrawingCache());
                                    int[] tipPosition = new int[2];
                                    view.getLocationOnScreen(tipPosition);
                                    // The bitmap is handed to the tip activity through
                                    // MemoryCache, and the row's screen position is passed so the
                                    // tip can be placed over it.
                                    MemoryCache.getInstance().put("KEY_VOICE_RANKING_TIP_BITMAP", tipBitmap);
                                    VoiceRankingTipActivity.launch(getActivity(), tipPosition[0], tipPosition[1]);
                                }
                            }
                        });
                    }
                }

                clickLog = new ClickLog.Builder("科三播报-语音模拟-排序按钮")
                        .build();
            } else if (v == saveButton) {
                // Only ranking mode sends anything to the server. Editing mode just returns to
                // normal.
                if (voiceAdapter.getMode() == VoiceAdapter.Mode.RANKING) {
                    showLoading();

                    HttpApiHelper.execute(new HttpCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            UiUtils.toast("保存成功");
                        }

                        @Override
                        public Void request() throws Exception {
                            // Builds the voice ids in the current adapter order, each followed by
                            // a comma. Ids 3 and 7 give "3,7,", and an empty list gives "".
                            String pv = "";
                            for (VoiceModel voiceModel : voiceAdapter.getData()) {
                                pv += voiceModel.getVoiceId() + ",";
                            }
                            new VoiceApi().updateVoiceSort(301, pv);
                            return null;
                        }

                        // Normal, non-draggable mode is restored here, not in onSuccess.
                        @Override
                        public void onFinish() {
                            hideLoading();

                            voiceAdapter.setMode(VoiceAdapter.Mode.NORMAL);
                            saveButton.setVisibility(View.GONE);
                            voiceListView.setDraggable(false);
                        }
                    });
                } else {
                    voiceAdapter.setMode(VoiceAdapter.Mode.NORMAL);
                    saveButton.setVisibility(View.GONE);
                    voiceListView.setDraggable(false);
                }

                clickLog = new ClickLog.Builder("科三播报-语音模拟-保存按钮")
                        .build();
            }

            return clickLog;
        }
    };

    @Override
    public int getLayoutId() {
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
    protected void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);

        addButton = contentView.findViewById(R.id.add);
        editButton = contentView.findViewById(R.id.edit);
        rankButton = contentView.findViewById(R.id.rank);
        saveButton = contentView.findViewById(R.id.save);
        addButton.setOnClickListener(clickListener);
        editButton.setOnClickListener(clickListener);
        rankButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);

        MarsUserManager.getInstance().addListener(userListener);
    }

    /**
     * Leaving the page drops edit or ranking mode and hides save.
     */
    @Override
    public void onPause() {
        super.onPause();

        voiceAdapter.setMode(VoiceAdapter.Mode.NORMAL);
        saveButton.setVisibility(View.GONE);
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
                // The count is rebuilt from zero on every load, so the add limit follows the
                // latest list.
                deletableCount = 0;
                for (VoiceModel model : datas) {
                    if (model.isDeleteAble()) {
                        deletableCount++;
                    }
                }

                // The adapter's own list is refilled in place, because the adapter keeps using
                // that list.
                voiceAdapter.getData().clear();
                voiceAdapter.getData().addAll(datas);
                voiceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onApiFailure(int errorCode, String errorMessage, ApiResponse apiResponse) {
                super.onApiFailure(errorCode, errorMessage, apiResponse);
                // The error view is shown after the base failure handling, and the same happens
                // for exceptions below.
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
