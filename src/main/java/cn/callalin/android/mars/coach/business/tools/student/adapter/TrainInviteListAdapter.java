/*
 * Binds each TrainInviteItem to a list row showing the student's avatar, name and message. It also
 * shows either accept and refuse buttons or a result label, depending on the item's status. Row
 * views are inflated once and then recycled through a ViewHolder stored in the view's tag. Button
 * taps go to the OnItemButtonClickListener registered with setItemButtonClickListener, which
 * receives the row's item.
 */
package cn.callalin.android.mars.coach.business.tools.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;
import cn.callalin.android.mars.common.api.pojo.TrainInviteItem;
import cn.callalin.android.mars.common.manager.vo.TrainInviteStatus;
import cn.callalin.android.mars.uicore.adapter.ArrayListAdapter;
import cn.callalin.android.mars.uicore.view.MarsCircleImageView;

/**
 * 邀请学员训练Adapter
 */
public class TrainInviteListAdapter extends ArrayListAdapter<TrainInviteItem> {

    /**
     * May be null; each click handler checks it at click time, so a listener set after the rows
     * are bound still receives taps.
     */
    private OnItemButtonClickListener itemButtonClickListener;
    /**
     * Reassigned on every getView call, so it only refers to the most recently bound row's holder;
     * the click handlers capture the item, not this field.
     */
    private ViewHolder viewHolder;

    public TrainInviteListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, then the child views are looked up once and cached in a
            // new ViewHolder.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.mars__item_train_invite,
                    null);
            viewHolder = new ViewHolder();
            viewHolder.avatarView = (MarsCircleImageView) convertView.findViewById(R.id.iv_avatar);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.infoText = (TextView) convertView.findViewById(R.id.tv_info);
            viewHolder.acceptButton = (TextView) convertView.findViewById(R.id.btn_accept);
            viewHolder.refuseButton = (TextView) convertView.findViewById(R.id.btn_refuse);
            viewHolder.opInfoText = (TextView) convertView.findViewById(R.id.tv_op_info);

            // Storing the holder in the tag lets a recycled convertView skip the findViewById
            // lookups in the else branch below.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final TrainInviteItem item = getItem(position);
        MarsImageUtils.displayImage(viewHolder.avatarView, item.getStudentAvatar());
        viewHolder.nameText.setText(item.getStudentName());
        // An empty or null message falls back to a fixed default text, so the info line is never
        // blank.
        viewHolder.infoText.setText(StringUtils.isEmpty(item.getMessage()) ? "请您为我训练" : item.getMessage());
        // Status is compared with enum ordinals, so the stored int depends on the declaration
        // order of TrainInviteStatus. For example, a status equal to NONE.ordinal() or
        // TIMEOUT.ordinal() shows both buttons and hides the result label.
        if (item.getStatus() == TrainInviteStatus.NONE.ordinal()
                || item.getStatus() == TrainInviteStatus.TIMEOUT.ordinal()) {
            viewHolder.refuseButton.setVisibility(View.VISIBLE);
            // The handler captures the final item for this position, so a tap reports the item
            // that was bound when the row was drawn.
            viewHolder.refuseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemButtonClickListener != null) {
                        itemButtonClickListener.onRefuseClick(item);
                    }
                }
            });
            viewHolder.acceptButton.setVisibility(View.VISIBLE);
            viewHolder.acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemButtonClickListener != null) {
                        itemButtonClickListener.onAcceptClick(item);
                    }
                }
            });
            viewHolder.opInfoText.setVisibility(View.GONE);
        } else {
            viewHolder.acceptButton.setVisibility(View.GONE);
            // Clearing the listeners matters because rows are recycled: a reused view that once
            // showed buttons would otherwise keep a handler for a different item.
            viewHolder.acceptButton.setOnClickListener(null);
            viewHolder.refuseButton.setVisibility(View.GONE);
            viewHolder.refuseButton.setOnClickListener(null);
            viewHolder.opInfoText.setVisibility(View.VISIBLE);
            // ACCEPT and REFUSE each set their own result label text in the visible opInfoText.
            if (item.getStatus() == TrainInviteStatus.ACCEPT.ordinal()) {
                viewHolder.opInfoText.setText("已添加");
            } else if (item.getStatus() == TrainInviteStatus.REFUSE.ordinal()) {
                viewHolder.opInfoText.setText("已拒绝");
            }
        }

        return convertView;
    }

    /**
     * Caches the child views of one row so that binding a recycled row needs no view lookups.
     */
    private static class ViewHolder {
        MarsCircleImageView avatarView;
        TextView nameText;
        TextView infoText;
        TextView acceptButton;
        TextView refuseButton;
        TextView opInfoText;
    }

    /**
     * 设置接受、拒绝按钮的监听器
     *
     * @param listener 按钮点击监听器
     */
    public void setItemButtonClickListener(OnItemButtonClickListener listener) {
        // Replaces any earlier listener; passing null makes button taps do nothing.
        this.itemButtonClickListener = listener;
    }

    /**
     * 列表条目按钮点击监听器
     */
    public interface OnItemButtonClickListener {

        /**
         * 接受按钮点击事件
         *
         * @param item 当前操作条目
         */
        void onAcceptClick(TrainInviteItem item);

        /**
         * 拒绝按钮点击事件
         *
         * @param item 当前操作条目
         */
        void onRefuseClick(TrainInviteItem item);
    }
}
