package cn.callalin.android.mars.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.api.pojo.ExamAchievementItem;
import cn.callalin.android.mars.core.common.widget.CircleImageView;
import cn.callalin.android.mars.refactor.common.utils.ImageUtils;

import base.BaseListAdapter;

/**
 * Shows one row per ExamAchievementItem with an avatar, a name and the most recent mock exam
 * score.
 */
public class ExamAchievementListAdapter extends BaseListAdapter<ExamAchievementItem> {

    private static class ViewHolder {
        private CircleImageView avatarView;
        private TextView tvUserName;
        private TextView recentScoreView;
    }

    public ExamAchievementListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // The view lookups run only for a newly inflated row. A recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.mars__item_exam_achievement, parent, false);
            viewHolder.avatarView = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
            viewHolder.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
            viewHolder.recentScoreView = (TextView) convertView.findViewById(R.id.tv_last_achievement);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ExamAchievementItem item = getItem(position);
        ImageUtils.setAvatar(viewHolder.avatarView, item.getAvatar());
        viewHolder.tvUserName.setText(item.getName());
        // The score is concatenated as is, so a null value is shown as the text "null" after the
        // label.
        viewHolder.recentScoreView.setText("最近模拟考试成绩：" + item.getRecentScore());

        return convertView;
    }

}
