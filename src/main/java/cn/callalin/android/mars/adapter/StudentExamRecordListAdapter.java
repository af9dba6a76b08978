/*
 * Renders a list of exam records. Each row shows the score, time spent and exam time, plus a label
 * and colors chosen by score. Rows are inflated once and reused through a ViewHolder kept as the
 * view's tag.
 */
package cn.callalin.android.mars.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.common.api.pojo.ExamRecord;
import cn.callalin.android.mars.common.util.MarsUtils;

import java.text.SimpleDateFormat;

import cn.callalin.android.ui.framework.adapter.BaseListAdapter;

public class StudentExamRecordListAdapter extends BaseListAdapter<ExamRecord> {
    private SimpleDateFormat dateFormat;

    public StudentExamRecordListAdapter(Context context) {
        super(context);
        // One formatter serves every row. It produces a dotted year.month.day date followed by
        // 24-hour hours and minutes, in the default locale.
        dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            // Inflated without a parent, so the layout's root layout attributes are not resolved
            // against the list.
            convertView = View.inflate(getContext(), R.layout.mars__item_exam_record, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ExamRecord item = getItem(position);

        // The empty string turns the number into text; TextView.setText(int) would treat a bare
        // int as a string resource id.
        holder.scoreView.setText("" + item.getScore());
        holder.durationView.setText(MarsUtils.formatDuration(item.getSpendTime()));
        // The threshold is inclusive: a score of 90 gets the blue label and colors, and 89 gets
        // the red ones. Both branches set all three colors because a recycled row still carries
        // the previous record's colors.
        if (item.getScore() >= 90) {
            holder.tagView.setText("驾考车神");
            holder.tagView.setTextColor(0xFF18B4ED);
            holder.scoreView.setTextColor(0xFF18B4ED);
            holder.timeUnitView.setTextColor(0xFF18B4ED);
        } else {
            holder.tagView.setText("马路杀手");
            holder.tagView.setTextColor(0xFFF25E5E);
            holder.scoreView.setTextColor(0xFFF25E5E);
            holder.timeUnitView.setTextColor(0xFFF25E5E);
        }
        holder.timeView.setText(dateFormat.format(item.getExamTime()));

        return convertView;
    }

    /**
     * Holds the row's views, found once when the row is inflated.
     */
    public class ViewHolder {

        public final TextView scoreView;
        public final TextView timeUnitView;
        public final LinearLayout scoreLayout;
        public final TextView durationView;
        public final TextView tagView;
        public final TextView timeView;
        public final View root;

        public ViewHolder(View root) {
            scoreView = (TextView) root.findViewById(R.id.tv_score);
            timeUnitView = (TextView) root.findViewById(R.id.tv_time_unit);
            scoreLayout = (LinearLayout) root.findViewById(R.id.ll_score);
            durationView = (TextView) root.findViewById(R.id.tv_duration);
            tagView = (TextView) root.findViewById(R.id.tv_tag);
            timeView = (TextView) root.findViewById(R.id.tv_time);

            this.root = root;
        }

    }

}
