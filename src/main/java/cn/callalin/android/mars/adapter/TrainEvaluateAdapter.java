/*
 * Lists the points of a training item to be scored, each row with a drag score bar. The scores
 * array runs parallel to dataList, one int per point, and is filled in as bars move. setDataList
 * allocates that array. With the default empty list the count is 0, so getView is not reached
 * before setDataList. getCodeList and getScoreList return codes and scores in the same order so
 * the caller can pair them. Every score change is also forwarded to OnScoreChangedListener.
 */
package cn.callalin.android.mars.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.manager.vo.TrainItemPoint;
import cn.callalin.android.mars.uicore.view.TrainDragScoreView;

import java.util.ArrayList;
import java.util.List;

public class TrainEvaluateAdapter extends BaseAdapter {

    private List<TrainItemPoint> dataList = new ArrayList<TrainItemPoint>();
    /**
     * Index i holds the score of dataList.get(i), and 0 means not yet scored. It stays null until
     * setDataList is called.
     */
    private int[] scores = null;
    private OnScoreChangedListener scoreListener = null;

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.mars__item_train_evaluate, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.subjectView = (TextView) convertView
                    .findViewById(R.id.train_evaluate_subjectname);
            viewHolder.hintView = (TextView) convertView
                    .findViewById(R.id.train_evaluate_hint);
            viewHolder.dragScoreView = (TrainDragScoreView) convertView
                    .findViewById(R.id.train_evaluate_train_drag_scroe);
            viewHolder.scoreTextView = (TextView) convertView
                    .findViewById(R.id.train_avaluate_scroe_text);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final TrainItemPoint item = (TrainItemPoint) getItem(position);
        // Points are numbered from 1, so position 0 shows "1." before its text.
        viewHolder.subjectView.setText((position + 1) + "." + item.getPoint());

        // 未评分时隐藏分数显示条
        viewHolder.dragScoreView.setScore(scores[position]);
        showScore(viewHolder, scores[position]);

        final ViewHolder holderRef = viewHolder;
        // The listener is replaced on every bind so a drag writes into this position's slot, not
        // the slot of the point the view showed before.
        viewHolder.dragScoreView
                .setOnScoreChangedListener(new TrainDragScoreView.OnScoreChangedListener() {
                    @Override
                    public void onScoreChanged(int score) {
                        TrainEvaluateAdapter.this.scores[position] = score;
                        showScore(holderRef, score);

                        if (scoreListener != null) {
                            scoreListener.onScoreChanged(score);
                        }
                    }
                });

        return convertView;
    }

    /**
     * A score below 1 hides the score text with INVISIBLE, keeping its space, and shows the hint
     * instead. Example: 0 shows the hint; 95 shows "95 分" in the 90-and-above color; 60 shows the
     * other color.
     */
    private void showScore(ViewHolder holder, int score) {
        holder.scoreTextView.setText(score + " 分");

        if (score < 1) {
            holder.scoreTextView.setVisibility(View.INVISIBLE);
            holder.hintView.setVisibility(View.VISIBLE);
        } else {
            holder.scoreTextView.setVisibility(View.VISIBLE);
            holder.hintView.setVisibility(View.GONE);
        }

        if (score >= 90) {
            holder.scoreTextView.setTextColor(holder.scoreTextView
                    .getResources().getColor(R.color.mars__score_bigger_than_90));
        } else {
            holder.scoreTextView.setTextColor(holder.scoreTextView
                    .getResources().getColor(R.color.mars__score_smaller_than_90));
        }
    }

    public List<TrainItemPoint> getDataList() {
        return dataList;
    }

    public void setDataList(List<TrainItemPoint> dataList) {
        this.dataList = dataList;
        // Each new list resets every score to 0 and sizes the array to match, so earlier scores
        // are dropped.
        scores = new int[dataList.size()];
    }

    /**
     * Codes come out in list order, which matches getScoreList index by index.
     */
    public List<Long> getCodeList() {
        List<Long> list = new ArrayList<Long>();
        for (TrainItemPoint item : dataList) {
            list.add(Long.valueOf(item.getCode()));
        }
        return list;
    }

    public List<Integer> getScoreList() {
        List<Integer> list = new ArrayList<Integer>();
        // Points the user never scored appear as 0.
        for (int score : scores) {
            list.add(score);
        }
        return list;
    }

    private class ViewHolder {
        private TextView subjectView = null;
        private TextView hintView = null;
        private TrainDragScoreView dragScoreView = null;
        private TextView scoreTextView = null;
    }

    public interface OnScoreChangedListener {
        /**
         * Receives only the new score, not which point it belongs to.
         */
        public void onScoreChanged(int score);
    }

    public void setScoreListener(OnScoreChangedListener scoreListener) {
        this.scoreListener = scoreListener;
    }

}
