/*
 * Binds each training invite into a recycled list row showing the student's avatar, name and
 * message, then picks the row's action area from the item's int status code. Rows whose status
 * equals the NONE or TIMEOUT ordinal show accept and refuse buttons that pass the bound item to
 * the listener from setOnItemButtonClickListener. Every other status hides both buttons and shows
 * a status label instead. Each click reads the listener field when it fires, so the listener can
 * be set or replaced after rows are bound, and clicks with no listener set do nothing.
 */
package cn.callalin.android.mars.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.common.api.pojo.TrainInviteItem;
import cn.callalin.android.mars.uicore.view.MarsCircleImageView;
import cn.callalin.android.mars.manager.vo.TrainInviteStatus;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;

import cn.callalin.android.ui.framework.adapter.BaseListAdapter;

/**
 * 陪练邀请列表适配器
 */
public class TrainInviteListAdapter extends BaseListAdapter<TrainInviteItem> {

    /**
     * 按钮监听器
     */
    public interface OnItemButtonClickListener{

        /**
         * 同意
         */
        void onAccept(TrainInviteItem item);

        /**
         * 拒绝
         */
        void onRefuse(TrainInviteItem item);
    }

    /**
     * Caches a row's child views so a recycled row skips the findViewById lookups; it is stored as
     * that row's tag.
     */
    private static class ViewHolder {
        MarsCircleImageView avatarView;
        TextView nameView;
        TextView infoView;
        TextView acceptButton;
        TextView refuseButton;
        TextView opInfoView;
    }

    private OnItemButtonClickListener buttonClickListener;
    /**
     * Each getView call overwrites this before using it, so it holds only the holder of the row
     * being bound.
     */
    private ViewHolder holder;

    public TrainInviteListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means no row can be reused, so one is inflated and its holder
        // attached with setTag; otherwise the holder set earlier is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.mars__item_train_invite, null);

            holder = new ViewHolder();
            holder.avatarView = (MarsCircleImageView) convertView.findViewById(R.id.iv_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.infoView = (TextView) convertView.findViewById(R.id.tv_info);
            holder.acceptButton = (TextView) convertView.findViewById(R.id.btn_accept);
            holder.refuseButton = (TextView) convertView.findViewById(R.id.btn_refuse);
            holder.opInfoView = (TextView) convertView.findViewById(R.id.tv_op_info);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TrainInviteItem item = getItem(position);

        MarsImageUtils.setAvatar(holder.avatarView, item.getStudentAvatar());
        holder.nameView.setText(item.getStudentName());
        // A null or empty message falls back to a fixed default text.
        holder.infoView.setText(StringUtils.isEmpty(item.getMessage()) ? "请您为我训练" : item.getMessage());

        // Status is an int compared with enum ordinals, so reordering the TrainInviteStatus
        // constants changes which stored values match.
        if (item.getStatus() == TrainInviteStatus.NONE.ordinal()
                || item.getStatus() == TrainInviteStatus.TIMEOUT.ordinal()) {

            holder.refuseButton.setVisibility(View.VISIBLE);
            holder.refuseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonClickListener != null) {
                        buttonClickListener.onRefuse(item);
                    }
                }
            });

            holder.acceptButton.setVisibility(View.VISIBLE);
            holder.acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonClickListener != null) {
                        buttonClickListener.onAccept(item);
                    }
                }
            });

            holder.opInfoView.setVisibility(View.GONE);
        } else {
            holder.acceptButton.setVisibility(View.GONE);
            // Listeners are cleared as well as hidden so a recycled row keeps no click handler
            // bound to an earlier item.
            holder.acceptButton.setOnClickListener(null);
            holder.refuseButton.setVisibility(View.GONE);
            holder.refuseButton.setOnClickListener(null);

            holder.opInfoView.setVisibility(View.VISIBLE);

            // Only ACCEPT and REFUSE set the label text; for any other status the label keeps the
            // text it already had.
            if (item.getStatus() == TrainInviteStatus.ACCEPT.ordinal()) {
                holder.opInfoView.setText("已添加");
            } else if (item.getStatus() == TrainInviteStatus.REFUSE.ordinal()) {
                holder.opInfoView.setText("已拒绝");
            }
        }

        return convertView;
    }

    /**
     * 设置按钮点击监听
     */
    public void setOnItemButtonClickListener(OnItemButtonClickListener listener) {
        this.buttonClickListener = listener;
    }
}
