/*
 * Shows one RecyclerView row per training record: coach avatar and name, date, duration, an
 * overall score colored by a 90-point threshold, a nested list of per-key-point scores and an
 * optional voice comment. Key points come from TrainItemManager for the record's item code, and
 * TypeAdapter pairs each with its score from the record's JSON detail string. Playing state lives
 * on the items: a voice tap calls stopPlaying to clear every flag and refresh those rows, flags
 * the tapped item and hands its voice comment and position to the RecordPlayService, which must be
 * set through setPlayService before any tap.
 */
package cn.callalin.android.mars.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.common.api.pojo.TrainRecordItem;
import cn.callalin.android.mars.uicore.view.MarsCircleImageView;
import cn.callalin.android.mars.core.manager.TrainItemManager;
import cn.callalin.android.mars.core.manager.vo.TrainItemPoint;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;
import cn.callalin.android.mars.uicore.audio.RecordPlayService;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.wuhan.widget.LinearLayoutListView;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TrainRecordAdapter extends RecyclerView.Adapter {

	/**
	 * Held by reference; addDataList appends to this same list and setDataList swaps it, neither
	 * with a change notification.
	 */
	List<TrainRecordItem> dataList;
	RecordPlayService playService;

	public TrainRecordAdapter(List<TrainRecordItem> dataList) {
		this.dataList = dataList;
	}

	public void addDataList(List<TrainRecordItem> dataList) {
		this.dataList.addAll(dataList);
	}

	public void setDataList(List<TrainRecordItem> dataList) {
		this.dataList = dataList;
	}

	public List<TrainRecordItem> getDataList() {
		return dataList;
	}

	public void setPlayService(RecordPlayService service) {
		this.playService = service;
	}

	/**
	 * createRecordViewHolder ignores the view type, so every row uses the same layout.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createRecordViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindRecordViewHolder((RecordViewHolder) holder, position);
	}

	public RecordViewHolder createRecordViewHolder(ViewGroup parent, int type) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mars__item_train_record, parent, false);
		return new RecordViewHolder(itemView);
	}

	public void bindRecordViewHolder(final RecordViewHolder holder, final int position) {
		// A new TypeAdapter is built on every bind, so the nested list always matches the record
		// bound now.
		List<TrainItemPoint> pointList = TrainItemManager.getInstance().findItemInAnySubject(dataList.get(position).getTrainItemCode()).getKeyPoints();
		TypeAdapter adapter = new TypeAdapter(pointList, dataList.get(position).getDetailScore());
		holder.typeScoreListView.setAdapter(adapter);

		MarsImageUtils.setAvatar(holder.avatarView, dataList.get(position).getCoachAvatar());
		holder.coachNameView.setText(dataList.get(position).getCoachName());
		holder.trainDateView.setText(dataList.get(position).getTrainDate());
		holder.trainDurationView.setText("训练时长" + dataList.get(position).getCostTimeLiteral());
		holder.averageScoreView.setText(dataList.get(position).getOverallScore() + "分");

		// A score of 90 or more takes the first color and anything lower the second, e.g. 90 gets
		// the first and 89 the second.
		if (dataList.get(position).getOverallScore() >= 90) {
            holder.averageScoreView.setTextColor(holder.averageScoreView.getResources().getColor(R.color.mars__score_bigger_than_90));
		} else {
            holder.averageScoreView.setTextColor(holder.averageScoreView.getResources().getColor(R.color.mars__score_smaller_than_90));
		}

		// The voice area appears only when the record has both a positive duration and a non-empty
		// voice comment; the duration is shown with an "s" suffix.
		if (dataList.get(position).getVoiceDuration() > 0 && StringUtils.isNotEmpty(dataList.get(position).getVoiceComment())) {
			holder.voiceDurationView.setVisibility(View.VISIBLE);
			holder.voiceDurationView.setText(dataList.get(position).getVoiceDuration() + "s");
			holder.voiceLayout.setVisibility(View.VISIBLE);
		} else {
			holder.voiceDurationView.setVisibility(View.GONE);
			holder.voiceLayout.setVisibility(View.GONE);
		}

		// Rebinding restores the animation from the item's flag, so a recycled row, or one
		// refreshed by stopPlaying, shows the right icon.
		if (dataList.get(position).isPlay()) {
			holder.voiceAnimView.setBackgroundResource(R.drawable.mars__anim_play_audio);
			AnimationDrawable animationDrawable = (AnimationDrawable) holder.voiceAnimView.getBackground();
			animationDrawable.start();
		} else {
			holder.voiceAnimView.setBackgroundResource(R.drawable.mars__ic_record_ripple);
		}

		final View voiceAnim = holder.voiceAnimView;
		holder.voiceLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing every other flag first leaves only this item flagged; this row then
				// starts its animation directly instead of waiting for a rebind.
				stopPlaying();
				voiceAnim.setBackgroundResource(R.drawable.mars__anim_play_audio);
				AnimationDrawable animationDrawable = (AnimationDrawable) voiceAnim.getBackground();
				animationDrawable.start();
				dataList.get(position).setIsPlay(true);
				MarsUtils.onEvent("语音收听");
				// The position captured at bind time is passed along with the voice comment to the
				// play service.
				playService.playRecord(dataList.get(position).getVoiceComment(), position);
			}
		});

	}

	/**
	 * Walks the whole list, clearing each set flag and calling notifyItemChanged for that index so
	 * the row rebinds with the static icon.
	 */
	public void stopPlaying() {
		for (int i = 0; i < dataList.size(); i ++) {
			if (dataList.get(i).isPlay()) {
				dataList.get(i).setIsPlay(false);
				notifyItemChanged(i);
			}
		}
	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}


	class RecordViewHolder extends RecyclerView.ViewHolder {


		private MarsCircleImageView avatarView;
		private TextView coachNameView;
		private TextView trainDateView;
		private TextView trainDurationView;
		private LinearLayoutListView typeScoreListView;
		private TextView averageScoreView;
		private TextView voiceDurationView;
		private FrameLayout voiceLayout;
		private View voiceAnimView;

		public RecordViewHolder(View itemView) {
			super(itemView);
			avatarView = (MarsCircleImageView) itemView.findViewById(R.id.train_record_avatar);
			coachNameView = (TextView) itemView.findViewById(R.id.tv_coach_name);
			trainDateView = (TextView) itemView.findViewById(R.id.tv_train_date);
			trainDurationView = (TextView) itemView.findViewById(R.id.tv_train_duration);
			typeScoreListView = (LinearLayoutListView) itemView.findViewById(R.id.list_view_type_score);
			typeScoreListView.setShowFooter(false);
			averageScoreView = (TextView) itemView.findViewById(R.id.tv_average_score);
			voiceDurationView = (TextView) itemView.findViewById(R.id.tv_voice_duration);
			voiceLayout = (FrameLayout) itemView.findViewById(R.id.tv_voice);
			// Looked up inside voiceLayout, so the animation view must sit within that layout.
			voiceAnimView = voiceLayout.findViewById(R.id.voiceAnim);
		}
	}

	/**
	 * Adapts a record's key points for the nested list, showing each point's text beside its
	 * score.
	 */
	class TypeAdapter extends BaseAdapter {

		Map<String, String> scoreMap;
		List<TrainItemPoint> keyPoints;

		/**
		 * detailScore is parsed as a JSON object keyed by key-point codes as strings, with each
		 * value stored as a string, e.g. {"3":"85"} maps code 3 to "85".
		 */
		public TypeAdapter(List<TrainItemPoint> keyPoints, String detailScore) {
			this.keyPoints = keyPoints;
			scoreMap = new HashMap<String, String>();
			JSONObject jsonObject = JSONObject.parseObject(detailScore);
			Set<String> keys = jsonObject.keySet();
			for (String key : keys) {
				scoreMap.put(key, jsonObject.getString(key));
			}
		}

		@Override
		public int getCount() {
			return keyPoints.size();
		}

		@Override
		public Object getItem(int position) {
			return keyPoints.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh row on every call; convertView is not reused.
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mars__item_train_record_type, parent, false);
			TextView descriptionView = (TextView)view.findViewById(R.id.tv_type_description);
			descriptionView.setText(keyPoints.get(position).getPoint());
			TextView scoreView = (TextView)view.findViewById(R.id.tv_type_score);
			// The code is turned into a string to match the JSON keys, and the same value is
			// parsed as an int for the 90-point color rule, so each score must be an integer
			// string.
			scoreView.setText(scoreMap.get("" + keyPoints.get(position).getCode()));
			if (Integer.parseInt(scoreMap.get("" + keyPoints.get(position).getCode())) >= 90) {
                scoreView.setTextColor(parent.getResources().getColor(R.color.mars__score_bigger_than_90));
			} else {
                scoreView.setTextColor(parent.getResources().getColor(R.color.mars__score_smaller_than_90));
			}
			return view;
		}
	}

	/**
	 * Prefixes a zero to values below 10, e.g. 7 becomes "07" while 12 stays "12".
	 */
	public static String formatTwoDigits(long num) {
		return num < 10 ? "0" + num : "" + num;
	}
}
