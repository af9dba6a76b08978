/*
 * Shows one row per TrainLogItem in a RecyclerView: avatar, name, badges for new comments and
 * ongoing training, the last training date and the training count. The adapter keeps the caller's
 * list by reference: setDataList swaps it and addDataList appends to it in place, and neither
 * calls a notify method, so the caller must notify the adapter after changing data. A tap reports
 * the bound position to the item click listener. One long click listener is shared by all rows and
 * receives the row view, which carries its position as a tag.
 */
package cn.callalin.android.mars.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.common.api.pojo.TrainLogItem;
import cn.callalin.android.mars.uicore.view.MarsCircleImageView;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class TrainLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static interface OnItemClickListener {
        void onItemClick(int position);
    }

    private List<TrainLogItem> dataList;   //列表数据
    /**
     * Built once in the constructor and reused for every bound row; the pattern gives
     * year/month/day with slashes.
     */
    private SimpleDateFormat dateFormat;
    private OnItemClickListener itemClickListener;
    private View.OnLongClickListener longClickListener;

    public TrainLogAdapter(List<TrainLogItem> dataList) {
        this.dataList = dataList;
        dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    }

    public void setOnLongClickListener(View.OnLongClickListener longClickListener){
        this.longClickListener = longClickListener;
    }

    public void setDataList(List<TrainLogItem> dataList) {
        this.dataList = dataList;
    }

    public List<TrainLogItem> getDataList() {
        return dataList;
    }

    public void addDataList(List<TrainLogItem> dataList) {
        // Appends into the current list object, so the list given to the constructor or
        // setDataList must be mutable and is changed in place.
        this.dataList.addAll(dataList);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mars__item_train_log, parent, false);
        return new TrainLogViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The tag holds the position at bind time, so the shared long click listener can tell rows
        // apart from the view alone.
        holder.itemView.setTag(position);
        final TrainLogViewHolder trainLogHolder = (TrainLogViewHolder) holder;

        String avatarUrl = dataList.get(position).getAvatar();
        MarsImageUtils.setAvatar(trainLogHolder.avatarView, avatarUrl);

	    String name = dataList.get(position).getName();
	    trainLogHolder.nameView.setText(name);

	    boolean hasNewComment = dataList.get(position).isNew();
	    // Both branches set visibility because holders are recycled; GONE removes the badge from
	    // layout rather than leaving a blank space.
	    trainLogHolder.newIconView.setVisibility(hasNewComment ? View.VISIBLE : View.GONE);

	    boolean isTraining = dataList.get(position).isTraining();
	    trainLogHolder.trainingIconView.setVisibility(isTraining ? View.VISIBLE
			    : View.GONE);

	    // A missing last training time shows a fixed placeholder instead of formatting null.
	    if (dataList.get(position).getLastTrainTime() != null) {
		    String lastTrainTime = dateFormat.format(dataList.get(position).getLastTrainTime());
		    trainLogHolder.lastTrainTimeView.setText(lastTrainTime);
	    } else {
		    trainLogHolder.lastTrainTimeView.setText("--");
	    }

	    int trainTimes = dataList.get(position).getTrainTimes();
	    // The count sits between a fixed prefix and suffix, e.g. trainTimes 3 puts "3" between
	    // them.
	    trainLogHolder.trainTimesView.setText("已练" + String.valueOf(trainTimes) + "次");

	    // The position is captured when this row is bound, so a tap reports the index the row had
	    // at its last bind.
	    trainLogHolder.itemView.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View view) {
			    itemClickListener.onItemClick(position);
		    }
	    });

        // The same listener instance is set on every row; only the tag set above tells them apart.
        holder.itemView.setOnLongClickListener(longClickListener);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private static class TrainLogViewHolder extends RecyclerView.ViewHolder {

        private MarsCircleImageView avatarView;
        private TextView nameView;
	    private ImageView newIconView;
	    private TextView trainingIconView;
	    private TextView lastTrainTimeView;
        private TextView trainTimesView;

        public TrainLogViewHolder(View itemView) {
            super(itemView);

            avatarView = (MarsCircleImageView) itemView.findViewById(R.id.avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
	        newIconView = (ImageView) itemView.findViewById(R.id.img_is_new);
	        trainingIconView = (TextView) itemView.findViewById(R.id.img_is_training);
	        lastTrainTimeView = (TextView) itemView.findViewById(R.id.tv_last_train_time);
            trainTimesView = (TextView) itemView.findViewById(R.id.tv_train_time);
        }
    }
}
