/*
 * Edits one voice item's title and content and can also create, reset or delete it. Arguments are
 * read at inflation (a VoiceModel as JSON, the subject and a create flag), and onStartLoading then
 * fills the views from that model. Saving, resetting and deleting each show a progress dialog and
 * run an AsyncTask that calls VoiceHttpHelper in the background. Back on the main thread the task
 * shows a toast and, on success, sends a local broadcast. A successful create, update or delete
 * closes the activity, while a reset swaps in the server's model and redraws.
 */
package cn.callalin.android.mars.refactor.business.voice.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment;
import cn.callalin.android.mars.refactor.business.voice.http.VoiceHttpHelper;
import cn.callalin.android.mars.refactor.business.voice.mvp.model.VoiceModel;
import cn.callalin.android.mars.refactor.business.voice.mvp.presenter.VoiceContentPresenter;
import cn.callalin.android.mars.refactor.business.voice.mvp.view.VoiceContentView;
import cn.callalin.android.mars.refactor.common.LogHelper;

import json.GsonUtils;

import org.jetbrains.annotations.NotNull;

public class EditVoiceFragment extends MarsAsyncLoadFragment {

	public static final String VOICE_MODEL_KEY = "voice_model";
	public static final String FROM_SUBJECT_KEY = "from_subject";
	public static final String IS_CREATE_KEY = "is_create";

	private EditText titleEdit;
	private VoiceContentView contentView;
	private TextView resetButton;
	private LinearLayout resetLayout;

	private VoiceContentPresenter contentPresenter;

	/**
	 * Assigned only in loadArguments when arguments exist, and replaced after a successful reset.
	 */
	@NotNull
	private VoiceModel voiceModel;
	private int subject;
	private boolean isCreate;

	/**
	 * The one progress dialog shared by all four tasks; showProgress replaces it each time.
	 */
	private ProgressDialog progressDialog3;

	@Override
	protected void onStartLoading() {
		initData();
	}

	@Override
	protected void onInflated(View view, Bundle bundle) {
		// Arguments load first so voiceModel is set before any click, and views are found before
		// the presenter is built because the presenter takes contentView.
		loadArguments();
		initView();
		createPresenter();
		bindResetClick();
	}

	private void loadArguments() {
		if (getArguments() != null) {
			// Gson returns null for a missing JSON string, so an absent model falls back to one
			// with an empty title and empty content.
			voiceModel = GsonUtils.getGson().fromJson(getArguments().getString(VOICE_MODEL_KEY), VoiceModel.class);
			if (voiceModel == null) {
				voiceModel = new VoiceModel("", "");
			}
			// Bundle defaults apply when a key is absent: subject 0 and isCreate false.
			subject = getArguments().getInt(FROM_SUBJECT_KEY);
			isCreate = getArguments().getBoolean(IS_CREATE_KEY);
		}
	}

	private void initView() {
		titleEdit = (EditText) findViewById(R.id.title);
		contentView = (VoiceContentView) findViewById(R.id.voice_content_view);
		resetButton = (TextView) findViewById(R.id.reset_button);
		resetLayout = (LinearLayout) findViewById(R.id.reset_layout);
	}

	private void createPresenter() {
		contentPresenter = new VoiceContentPresenter(contentView);
	}

	private void bindResetClick() {
		resetLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isResetAble is checked before isDeleteAble here, in the button handler and in
				// initData, so an item that is both is offered a reset.
				final String action = voiceModel.isResetAble() ? "重置" : "删除";
				new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("是否确定" + action + "此语音")
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (voiceModel.isResetAble()) {
								showProgress("正在重置");
								// 重置
								LogHelper.logEvent("jiaxiaozhijia", "语音-重置");
								new ResetTask().execute();
							} else if (voiceModel.isDeleteAble()) {
								showProgress("正在删除");
								// 删除
								LogHelper.logEvent("jiaxiaozhijia", "语音-删除");
								new DeleteTask().execute();
							}
						}
					}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
			}
		});
	}

	private void initData() {
		contentPresenter.setSubject(subject);
		contentPresenter.renderModel(voiceModel);
		titleEdit.setText(voiceModel.getTitle());

		// The reset/delete row is shown only when one of the two actions applies, so the click
		// handler is never reached for an item that allows neither.
		resetLayout.setVisibility(voiceModel.isResetAble() || voiceModel.isDeleteAble() ? View.VISIBLE : View.GONE);
		if (voiceModel.isResetAble()) {
			resetButton.setText("恢复默认设置");
		} else if (voiceModel.isDeleteAble()) {
			resetButton.setText("删除");
		}
	}

	/**
	 * Checks run in order: network, empty title, empty content, then unchanged text. Each failed
	 * check only shows a toast.
	 */
	public void saveVoice() {
		if (!NetworkUtils.isNetworkAvailable()) {
			ToastUtils.showToast("网络连接失败，请检查网络");
			return;
		}
		if (StringUtils.isEmpty(titleEdit.getText().toString())) {
			ToastUtils.showToast("标题不能为空");
		} else if (StringUtils.isEmpty(contentPresenter.getContent())) {
			ToastUtils.showToast("正文不能为空");
		} else if (titleEdit.getText().toString().equals(voiceModel.getTitle())
			&& contentPresenter.getContent().equals(voiceModel.getContent())) {
			getActivity().finish();
		} else {
			showProgress("正在保存");
			LogHelper.logEvent("jiaxiaozhijia", "语音-保存");
			if (isCreate) {
				// isCreate chooses createVoice under the argument subject; otherwise updateVoice
				// targets the loaded model's voice id. Both receive a fresh model built from the
				// current text.
				new CreateTask().execute(new VoiceModel(titleEdit.getText().toString(), contentPresenter.getContent()));
			} else {
				new UpdateTask().execute(new VoiceModel(titleEdit.getText().toString(), contentPresenter.getContent()));
			}
		}
	}

	public void back() {
		// If title and content are both empty, or both still match the loaded model, the screen
		// closes without asking; TextUtils.equals accepts nulls on either side.
		if (StringUtils.isEmpty(titleEdit.getText().toString()) && StringUtils.isEmpty(contentPresenter.getContent())) {
			getActivity().finish();
		} else if (TextUtils.equals(titleEdit.getText().toString(), voiceModel.getTitle())
			&& TextUtils.equals(contentPresenter.getContent(), voiceModel.getContent())) {
			getActivity().finish();
		} else if (isAdded()) {
			new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("是否放弃对资料的编辑")
				.setNegativeButton("放弃", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						getActivity().finish();
					}
				}).setPositiveButton("继续编辑", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (dialog != null) {
						dialog.dismiss();
					}
				}
			}).show();
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.mars__fragment_edit_voice;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		contentPresenter.unbind();
	}

	private void showProgress(String title) {
		// Dismisses any earlier dialog first so that only one is on screen.
		dismissProgress();
		progressDialog3 = new ProgressDialog(getActivity());
		progressDialog3.setTitle(title);
		progressDialog3.setMessage("正在处理中，请稍候...");
		progressDialog3.show();
	}

	private void dismissProgress() {
		// Dismisses only while the fragment is added.
		if (progressDialog3 != null && progressDialog3.isShowing() && isAdded()) {
			progressDialog3.dismiss();
		}
	}

	private class ResetTask extends AsyncTask<Void, Void, VoiceModel> {

		@Override
		protected VoiceModel doInBackground(Void... voids) {
			// Reads the outer voiceModel's id on the background thread when the task runs.
			return VoiceHttpHelper.resetVoice(String.valueOf(voiceModel.getVoiceId()));
		}

		@Override
		protected void onPostExecute(VoiceModel voiceModel) {
			super.onPostExecute(voiceModel);
			dismissProgress();
			// A null result from resetVoice counts as failure.
			if (voiceModel == null) {
				ToastUtils.showToast("重置失败");
			} else {
				ToastUtils.showToast("重置成功");
				LocalBroadcastManager.getInstance(CallalinConfig.getContext())
					.sendBroadcast(new Intent("RESET_VOICE_SUCCESS"));
				// The parameter shadows the field, so the outer field is set explicitly; initData
				// then redraws the views and picks the reset or delete label again.
				EditVoiceFragment.this.voiceModel = voiceModel;
				initData();
			}
		}
	}

	private class DeleteTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... voids) {
			return VoiceHttpHelper.deleteVoice(String.valueOf(voiceModel.getVoiceId()));
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);
			dismissProgress();
			// false from deleteVoice counts as failure.
			if (!aBoolean) {
				ToastUtils.showToast("删除失败");
			} else {
				ToastUtils.showToast("删除成功");
				LocalBroadcastManager.getInstance(CallalinConfig.getContext())
					.sendBroadcast(new Intent("DELETE_VOICE_SUCCESS"));
				if (isAdded()) {
					getActivity().finish();
				}
			}
		}
	}

	private class UpdateTask extends AsyncTask<VoiceModel, Void, VoiceModel> {

		@Override
		protected VoiceModel doInBackground(VoiceModel... voiceModels) {
			contentPresenter.readAloud();
			VoiceModel voiceModel = voiceModels[0];
			// The id comes from the outer loaded model, and the new title and content come from
			// the task argument, which was captured on the main thread.
			return VoiceHttpHelper.updateVoice(String.valueOf(EditVoiceFragment.this.voiceModel.getVoiceId()),
				voiceModel.getTitle(), voiceModel.getContent());
		}

		@Override
		protected void onPostExecute(VoiceModel voiceModel) {
			super.onPostExecute(voiceModel);
			dismissProgress();
			if (voiceModel == null) {
				ToastUtils.showToast("保存失败");
			} else {
				ToastUtils.showToast("保存成功");
				LocalBroadcastManager.getInstance(CallalinConfig.getContext())
					.sendBroadcast(new Intent("UPDATE_VOICE_SUCCESS").putExtra("MODEL", voiceModel));
				if (isAdded()) {
					getActivity().finish();
				}
			}
		}
	}

	private class CreateTask extends AsyncTask<VoiceModel, Void, VoiceModel> {

		@Override
		protected VoiceModel doInBackground(VoiceModel... voiceModels) {
			contentPresenter.readAloud();
			VoiceModel voiceModel = voiceModels[0];
			// Uses the subject from the arguments because a new voice has no id yet.
			return VoiceHttpHelper.createVoice(subject, voiceModel.getTitle(), voiceModel.getContent());
		}

		@Override
		protected void onPostExecute(VoiceModel voiceModel) {
			super.onPostExecute(voiceModel);

			dismissProgress();
			if (voiceModel == null) {
				ToastUtils.showToast("保存失败");
			} else {
				ToastUtils.showToast("保存成功");
				LocalBroadcastManager.getInstance(CallalinConfig.getContext())
					.sendBroadcast(new Intent("CREATE_VOICE_SUCCESS"));
				if (isAdded()) {
					getActivity().finish();
				}
			}
		}
	}
}
