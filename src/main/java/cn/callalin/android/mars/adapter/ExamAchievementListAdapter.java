/*
 * Lists ExamAchievementItem rows showing an avatar, a name and the most recent mock-exam score,
 * using BaseListAdapter's data and getItem. appendData grows the current data by one more page,
 * replacing it through setData.
 */
package cn.callalin.android.mars.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.api.pojo.ExamAchievementItem;
import cn.callalin.android.mars.uicore.view.MarsCircleImageView;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;

import cn.callalin.android.ui.framework.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExamAchievementListAdapter extends BaseListAdapter<ExamAchievementItem> {

    private static class ViewHolder {
        private MarsCircleImageView avatarView;
        private TextView tvUserName;
        private TextView recentScoreView;
    }

    public ExamAchievementListAdapter(Context context) {
        super(context);
    }

    /**
     * The three views are inflated and cached in a ViewHolder only when no recycled view is given;
     * each bind sets all three, so nothing shown for a recycled row carries over.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.mars__item_exam_achievement, parent, false);
            viewHolder.avatarView = (MarsCircleImageView) convertView.findViewById(R.id.iv_avatar);
            viewHolder.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
            viewHolder.recentScoreView = (TextView) convertView.findViewById(R.id.tv_last_achievement);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ExamAchievementItem item = getItem(position);
        MarsImageUtils.setAvatar(viewHolder.avatarView, item.getAvatar());
        viewHolder.tvUserName.setText(item.getName());
        viewHolder.recentScoreView.setText("最近模拟考试成绩：" + item.getRecentScore());

        return convertView;
    }

    // a later page's items go after the ones shown
    public void appendData(List<ExamAchievementItem> items) {
        // The shown items are copied into a new list before appending, so the list getData
        // returned is not modified; setData then takes the combined list.
        List<ExamAchievementItem> all = new ArrayList<>(getData());
        all.addAll(items);
        setData(all);
    }
}
