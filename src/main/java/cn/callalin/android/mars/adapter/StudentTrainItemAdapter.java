/*
 * Binds a student's training items to rows whose look depends on canOperate and on each item's
 * train status. With canOperate, an item in training shows its running elapsed time and an
 * end-and-rate button. An untrained item shows a start button, the last training date and its
 * count. An item awaiting rating shows the time used. Without canOperate, the action button is
 * hidden and only the log button and last training date vary. The viewHolder field is shared with
 * bindLogButton, which must only run inside getView after viewHolder is set for the current row.
 */
package cn.callalin.android.mars.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.manager.vo.TrainStatus;
import cn.callalin.android.mars.vo.StudentTrainItemMix;

import java.text.SimpleDateFormat;

import cn.callalin.android.ui.framework.adapter.BaseListAdapter;

public class StudentTrainItemAdapter extends BaseListAdapter<StudentTrainItemMix> {
    /**
     * Set at the start of each getView and then read by bindLogButton, so it always refers to the
     * row currently being bound.
     */
    private ViewHolder viewHolder;
    private boolean canOperate = false;
    private OnItemButtonClickListener itemButtonListener;
    /**
     * Month and day pattern used for the last training date.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
    /**
     * Added to a running item's elapsed milliseconds before formatting; it stays 0 until
     * setTimeOffset is called.
     */
    private long timeOffset = 0;

    public StudentTrainItemAdapter(Context context, boolean canOperate) {
        super(context);
        this.canOperate = canOperate;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.mars__item_student_train, null);
            viewHolder = new ViewHolder();
            viewHolder.firstCharView = (TextView) convertView.findViewById(R.id.tv_train_item_text_first_char);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_train_item_text);
            viewHolder.infoView = (TextView) convertView.findViewById(R.id.tv_train_info);
            viewHolder.durationView = (TextView) convertView.findViewById(R.id.tv_train_duration);
            viewHolder.timesView = (TextView) convertView.findViewById(R.id.tv_train_times);
            viewHolder.logView = (TextView) convertView.findViewById(R.id.tv_train_log);
            viewHolder.actionView = (TextView) convertView.findViewById(R.id.tv_start_end_comment);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final StudentTrainItemMix item = getItem(position);
        //设置背景色
        convertView.setBackgroundColor(getContext().getResources().getColor(android.R.color.white));
        viewHolder.firstCharView.setText(item.getTrainItem().getShortName());
        // One-character short names get 14dp text, and longer ones get the smaller 12dp.
        if (item.getTrainItem().getShortName().length() == 1) {
            viewHolder.firstCharView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
            viewHolder.firstCharView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }
        viewHolder.nameView.setText(item.getTrainItem().getItem());
        viewHolder.timesView.setText("已练" + item.getStudentTrainItem().getTrainTimes() + "次");
        //大时间需要先隐藏
        viewHolder.durationView.setVisibility(View.GONE);

        if (this.canOperate) {
            //可操作
            viewHolder.actionView.setVisibility(View.VISIBLE);
            // Reassigned on every bind so the callback receives this row's position and item.
            viewHolder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != itemButtonListener) {
                        itemButtonListener.onOperateClick(position, item);
                    }
                }
            });
            // The int status is compared with enum ordinals, so stored values must follow the
            // declaration order of TrainStatus.
            if (item.getStudentTrainItem().getTrainStatus() == TrainStatus.ING.ordinal()) {
                //正在训练中
                //设置背景色
                convertView.setBackgroundColor(Color.parseColor("#f4f9fe"));
                //训练项目
                viewHolder.nameView.setTextColor(Color.parseColor("#3190e8"));
                //最近还是已练次数
                viewHolder.timesView.setVisibility(View.GONE);
                viewHolder.infoView.setVisibility(View.VISIBLE);
                viewHolder.infoView.setTextColor(Color.parseColor("#3190e8"));
                //大时间
                viewHolder.durationView.setVisibility(View.VISIBLE);
                viewHolder.durationView.setTextColor(Color.parseColor("#3190e8"));
                if (item.getStudentTrainItem().getCurrentTrainStartTime() != null && item.getStudentTrainItem().getCurrentTime() != null) {
                    // Elapsed time is current minus start plus timeOffset. For example, start
                    // 1,000,000 ms, current 1,330,000 ms and offset 0 give 330,000 ms, which
                    // formatDuration shows as 00:05:30.
                    long ing = item.getStudentTrainItem().getCurrentTime().getTime() - item.getStudentTrainItem().getCurrentTrainStartTime().getTime() + timeOffset;
                    viewHolder.infoView.setText("训练中");
                    viewHolder.durationView.setText(formatDuration(ing));
                } else {
                    viewHolder.infoView.setText("训练中");
                    viewHolder.durationView.setText("00:00:00");
                }
                // While training, the log button is hidden and its click handler cleared.
                viewHolder.logView.setVisibility(View.GONE);
                viewHolder.logView.setOnClickListener(null);
                viewHolder.actionView.setBackgroundResource(R.drawable.mars__little_round_bg_3190e8);
                viewHolder.actionView.setTextColor(Color.parseColor("#ffffff"));
                viewHolder.actionView.setText("结束训练并评价");
            } else {
                //未训练或已结束但未评价,都恢复默认背景色
                //训练项目恢复默认颜色
                viewHolder.nameView.setTextColor(Color.parseColor("#333333"));
                viewHolder.infoView.setTextColor(Color.parseColor("#999999"));
                //设置训练日志
                bindLogButton(item);
                // The button style and text color are shared by the not-started and
                // awaiting-rating cases; the text is chosen below by status.
                viewHolder.actionView.setBackgroundResource(R.drawable.mars__little_round_e0e0e0_bg_white);
                viewHolder.actionView.setTextColor(Color.parseColor("#3190e8"));
                if (item.getStudentTrainItem().getTrainStatus() == TrainStatus.NONE.ordinal()) {
                    viewHolder.actionView.setText("开始训练");
                    viewHolder.timesView.setVisibility(View.VISIBLE);
                    if (item.getStudentTrainItem().getLastTrainTime() == null) {
                        // An item never trained has no last date, so the info line is hidden
                        // instead of left blank.
                        viewHolder.infoView.setVisibility(View.GONE);
                    } else {
                        viewHolder.infoView.setVisibility(View.VISIBLE);
                        viewHolder.infoView.setText("最近训练: " + dateFormat.format(item.getStudentTrainItem().getLastTrainTime()));
                    }
                    viewHolder.timesView.setText("已练" + item.getStudentTrainItem().getTrainTimes() + "次");
                } else if (item.getStudentTrainItem().getTrainStatus() == TrainStatus.END_NEED_COMMENT.ordinal()) {
                    viewHolder.actionView.setText("等待评价");
                    viewHolder.timesView.setVisibility(View.GONE);
                    viewHolder.infoView.setVisibility(View.VISIBLE);
                    viewHolder.infoView.setText("已结束");
                    viewHolder.durationView.setVisibility(View.VISIBLE);
                    viewHolder.durationView.setTextColor(Color.parseColor("#999999"));
                    // The used-time text is shown only when both start and end times exist;
                    // otherwise the duration line is left empty.
                    if (item.getStudentTrainItem().getCurrentTrainStartTime() != null && item.getStudentTrainItem().getCurrentTrainEndTime() != null) {
                        viewHolder.durationView.setText(item.getStudentTrainItem().getUseTimeText());
                    } else {
                        viewHolder.durationView.setText("");
                    }
                }
            }
        } else {
            //不可操作
            viewHolder.actionView.setVisibility(View.GONE);
            // The handler is cleared so a recycled row cannot fire a callback for the item it
            // showed before.
            viewHolder.actionView.setOnClickListener(null);
            //设置训练日志
            bindLogButton(item);
            if (item.getStudentTrainItem().getLastTrainTime() == null) {
                viewHolder.infoView.setVisibility(View.GONE);
            } else {
                viewHolder.infoView.setVisibility(View.VISIBLE);
                viewHolder.infoView.setText("最近训练: " + dateFormat.format(item.getStudentTrainItem().getLastTrainTime()));
            }
        }
        return convertView;
    }

    /**
     * Works on the shared viewHolder field. The log button is shown and wired only when the item
     * was trained at least once; otherwise it is hidden and its click handler removed.
     */
    private void bindLogButton(final StudentTrainItemMix mix) {
        if (mix.getStudentTrainItem().getTrainTimes() > 0) {
            viewHolder.logView.setVisibility(View.VISIBLE);
            viewHolder.logView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != itemButtonListener) {
                        itemButtonListener.onLogClick(mix);
                    }
                }
            });
            viewHolder.timesView.setText("已练" + mix.getStudentTrainItem().getTrainTimes() + "次");
        } else {
            viewHolder.logView.setVisibility(View.GONE);
            viewHolder.logView.setOnClickListener(null);
        }
    }

    /**
     * Splits milliseconds into whole hours, minutes and seconds, dropping any remainder. Hours
     * below 10 are zero-padded. For example, 3,725,000 ms gives 1 h 2 min 5 s, shown as
     * "01:02:05", and 36,000,000 ms gives "10:00:00".
     */
    private String formatDuration(long duration) {
        long hourUnit = 1000l * 60 * 60;
        long minuteUnit = 1000l * 60;
        long secondUnit = 1000l;
        //小时
        long hour = duration / hourUnit;
        long minute = (duration - hour * hourUnit) / minuteUnit;
        long second = (duration - hour * hourUnit - (minute * minuteUnit)) / secondUnit;
        //拼接
        String hourStr = String.valueOf(hour);
        if (hourStr.length() < 2) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return String.format("%d:%02d:%02d", hour, minute, second);
    }

    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
    }

    private static class ViewHolder {
        TextView firstCharView;
        TextView nameView;
        TextView infoView;
        TextView durationView;
        TextView timesView;
        TextView logView, actionView;
    }

    public void setItemButtonListener(OnItemButtonClickListener itemButtonListener) {
        this.itemButtonListener = itemButtonListener;
    }

    /**
     * onLogClick comes from the log button. onOperateClick comes from the action button and also
     * carries the row position.
     */
    public interface OnItemButtonClickListener {
        public void onLogClick(StudentTrainItemMix item);

        public void onOperateClick(int index, StudentTrainItemMix item);
    }

}
