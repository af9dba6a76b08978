/*
 * Base for a subject's voice list: a grid backed by VoiceAdapter, whose mode switches between
 * normal and editing, and a TextReader that speaks items. At inflation it registers for the four
 * voice-change broadcasts and reloads through onStartLoading when one arrives, then unregisters
 * and destroys the reader in onDestroyView. Pausing stops speech and clears the playing marks.
 * Subclasses supply getSubject and the loading itself, and can call showLoadError or
 * initEmptyTips.
 */
package cn.callalin.android.mars.refactor.business.voice.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment;
import cn.callalin.android.mars.core.ui.tips.utils.EmptyTipsUtils;
import cn.callalin.android.mars.refactor.business.voice.adapter.VoiceAdapter;
import cn.callalin.android.mars.refactor.business.voice.utils.TextReader;
import cn.callalin.android.mars.view.DragGridView;
import cn.callalin.android.ui.framework.tips.helper.ErrorTipsHelper;
import cn.callalin.android.ui.framework.view.EmptyView;

public abstract class VoiceFragment extends MarsAsyncLoadFragment {

	/**
	 * Index of the item being spoken; -1 means none, and reset restores that value.
	 */
	protected int playingPosition = -1;
	protected DragGridView gridView;
	protected VoiceAdapter adapter;
	protected TextReader textReader;

	protected abstract int getSubject();

	public VoiceAdapter.Mode getMode() {
		// Returns null until onInflated has created the adapter.
		return adapter == null ? null : adapter.getMode();
	}

	/**
	 * The host's 编辑 puts the list in edit mode; its 保存 returns it to normal (the editor page
	 * stores each voice itself).
	 */
	public void startEdit() {
		// startEdit and save call the adapter directly, so they are only valid after onInflated.
		adapter.setMode(VoiceAdapter.Mode.EDITING);
	}

	public void save() {
		adapter.setMode(VoiceAdapter.Mode.NORMAL);
	}

	@Override
	protected void onInflated(View view, Bundle bundle) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("CREATE_VOICE_SUCCESS");
		intentFilter.addAction("UPDATE_VOICE_SUCCESS");
		intentFilter.addAction("DELETE_VOICE_SUCCESS");
		intentFilter.addAction("RESET_VOICE_SUCCESS");
		// Registered here and unregistered in onDestroyView, so the receiver lives as long as the
		// view.
		LocalBroadcastManager.getInstance(CallalinConfig.getContext())
			.registerReceiver(voiceReceiver, intentFilter);

		// readerListener and initErrorListener are field initializers, so both exist before this
		// call.
		textReader = TextReader.create(readerListener, initErrorListener);

		gridView = (DragGridView) contentView.findViewById(R.id.gv_voice);
		adapter = new VoiceAdapter(getActivity());
		gridView.setAdapter(adapter);
		// Dragging starts off; setDraggable is the only switch shown.
		gridView.setDraggable(false);
		gridView.setDragListener(new DragGridView.DragListener() {
			@Override
			public void onDragStart() {
				// Forwards to the outer listener, which may be set, replaced or absent at any
				// time; the null checks allow for that.
				if (dragListener != null) {
					dragListener.onDragStart();
				}
			}

			@Override
			public void onDragEnd() {
				if (dragListener != null) {
					dragListener.onDragEnd();
				}
			}
		});
	}

	private DragGridView.DragListener dragListener;

	public void setDragListener(DragGridView.DragListener dragListener) {
		this.dragListener = dragListener;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Any pause stops speech and clears playing state.
		reset();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LocalBroadcastManager.getInstance(CallalinConfig.getContext())
			.unregisterReceiver(voiceReceiver);
		textReader.destroy();
	}

	public void reset() {
		textReader.stop();
		// The loop bound is getCount() - 1, so with 5 items it clears indices 0 to 3 and leaves
		// index 4 unchanged.
		for (int i = 0; i < adapter.getCount() - 1; i++) {
			adapter.getItem(i).setPlaying(false);
		}
		playingPosition = -1;
		adapter.notifyDataSetChanged();
	}

	private TextReader.ReaderListener readerListener = new TextReader.ReaderListener() {

		@Override
		public void onSpeakStart(TextReader.TTSType ttsType, String content) {
			// The screen stays on while speaking; onStop, onComplete and onError each turn it off
			// again.
			gridView.setKeepScreenOn(true);
		}

		@Override
		public void onStop() {
			gridView.setKeepScreenOn(false);
		}

		@Override
		public void onComplete(TextReader.TTSType ttsType, String content) {
			gridView.setKeepScreenOn(false);
			reset();
			// After online playback finishes, the same content is passed to synthesizeToFile.
			if (ttsType == TextReader.TTSType.ON_LINE) {
				textReader.synthesizeToFile(content);
			}
		}

		@Override
		public void onError(TextReader.TTSType ttsType, String content, String errorDescription) {
			gridView.setKeepScreenOn(false);
			ToastUtils.showToast("发音错误：" + errorDescription);
			reset();
		}
	};

	private TextReader.InitErrorListener initErrorListener = new TextReader.InitErrorListener() {
		@Override
		public void onInitError() {
			ToastUtils.showToast("语音播放器初始化错误");
		}
	};
	private BroadcastReceiver voiceReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Repeats the intent filter's four actions, so any of them triggers a reload.
			if ("CREATE_VOICE_SUCCESS".equals(action)
				|| "UPDATE_VOICE_SUCCESS".equals(action)
				|| "RESET_VOICE_SUCCESS".equals(action)
				|| "DELETE_VOICE_SUCCESS".equals(action)) {
				// Reloads through the same entry point as the first load.
				onStartLoading();
			}
		}
	};

	protected void showLoadError() {
		ErrorTipsHelper.showError(contentView, new EmptyView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Hides the error view before reloading so it does not stay over fresh content.
				ErrorTipsHelper.hideError(contentView);
				reload();
			}
		});
	}

	protected void initEmptyTips() {
		EmptyTipsUtils.showEmpty(contentView, new EmptyView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Reloads without hiding the empty view here.
				reload();
			}
		});
	}

}
