/*
 * Binds each CommentItemData to a recycled list row showing avatar, nickname, content, rating,
 * date, optional price and duration, images, praise state, reply and a send-status switch. Rows
 * are reused through a ViewHolder stored as the view's tag, so every visual property is set on
 * both branches of each check. Items with a positive dianping id count as posted and get praise
 * controls and clickable images. Other items show a sending or failed state with resend and delete
 * actions. User actions go to an optional OnItemContentClickListener, and applyLocalPraise merges
 * praise recorded in CommentDb into an item before it is drawn.
 */
package cn.callalin.android.mars.refactor.business.comment.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.comment.db.CommentDb;
import cn.callalin.android.mars.refactor.business.comment.http.ConfigPlaceToken;
import cn.callalin.android.mars.refactor.business.comment.model.CommentItemData;
import cn.callalin.android.mars.refactor.business.comment.model.CommentPraiseEntity;
import cn.callalin.android.mars.refactor.business.comment.model.CommentSendStatus;
import cn.callalin.android.mars.refactor.common.utils.ImageUtils;
import cn.callalin.android.mars.uicore.view.CustomGridView;
import cn.callalin.android.mars.uicore.view.FiveStarView;
import cn.callalin.android.mars.uicore.view.SwitchLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import imageloader.ImageLoader2;
import adapter.BaseListAdapter;

public class CommentListAdapter extends BaseListAdapter<CommentItemData> {

    /**
     * May be null or replaced at any time; bindings that fire it check for null, and later binds
     * pick up the new value.
     */
    private OnItemContentClickListener itemContentClickListener;
    /**
     * Shared by every row, so all creation times render in the same year-month-day form.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Image grid clicks are wired only when this is non-null at bind time, so setting it after
     * rows are drawn takes effect only on rebind.
     */
    public void setItemContentClickListener(OnItemContentClickListener itemContentClickListener) {
        this.itemContentClickListener = itemContentClickListener;
    }

    public CommentListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated only when no recycled one is offered; the ViewHolder constructor tags
        // the view with itself so the else branch can read it back.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.mars_student__comment_list_item, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Because views are recycled, each block below sets visibility or listeners in both
        // branches; leaving one out would let the previous item's state show through.
        final CommentItemData item = getItem(position);
        if (item.isAnonymity()) {
            // Anonymous users get one of two default avatars, picked by user id
            if (Math.abs(item.getUserId().hashCode()) % 2 == 0) {
                ImageUtils.setAvatar(holder.userLogo, "http://avatar.cdn.example/default-avatar/niming_icon_lanse.png");
            } else {
                ImageUtils.setAvatar(holder.userLogo, "http://avatar.cdn.example/default-avatar/niming_icon_chengse.png");
            }
            holder.nicknameText.setText("匿名用户");
        } else {
            ImageUtils.setAvatar(holder.userLogo, item.getAvatar());
            holder.nicknameText.setText(item.getNickname());
        }


        holder.contentText.setText(item.getContent());
        holder.scoreView.setRating(item.getAvgScore());
        // Only the date part of the creation time is shown.
        holder.dateText.setText(dateFormat.format(item.getCreateTime()));

        // A zero or negative price hides the label entirely.
        if (item.getRegisterPrice() > 0) {
            holder.priceText.setVisibility(View.VISIBLE);
            holder.priceText.setText(StringUtils.getString(R.string.mars_student__comment_price, item.getRegisterPrice()));
        } else {
            holder.priceText.setVisibility(View.GONE);
        }

        if (item.getTakeDriveLicenseLengthTime() > 0) {
            holder.timeText.setVisibility(View.VISIBLE);
            // The displayed figure is one more than the stored value, e.g. a stored length of 2
            // shows 3.
            int month = item.getTakeDriveLicenseLengthTime() + 1;
            holder.timeText.setText(StringUtils.getString(R.string.mars_student__comment_time, month));
        } else {
            holder.timeText.setVisibility(View.GONE);
        }

        if (item.isJinghua()) {
            holder.jinghuaIcon.setVisibility(View.VISIBLE);
        } else {
            holder.jinghuaIcon.setVisibility(View.GONE);
        }

        if (CollectionUtils.isNotEmpty(item.getImages())) {
            // A fresh ImageView is built for every image on each bind, and the list is handed to
            // the grid in image order.
            List<View> views = new ArrayList<>();
            for (int i = 0; i < item.getImages().size(); i++) {
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Posted comments carry remote urls, unsent local ones carry file paths
                if (item.getDianpingId() > 0) {
                    ImageLoader2.displayImage(iv, item.getImages().get(i), R.drawable.mars__load_default);
                } else {
                    ImageLoader2.displayImage(iv, "file:///" + item.getImages().get(i), R.drawable.mars__load_default);
                }
                // FrameLayout.LayoutParams sizes are raw pixels, so each thumbnail is 100 by 100
                // px regardless of screen density.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 100);
                iv.setLayoutParams(params);
                views.add(iv);
            }
            holder.imageGrid.display(views);
        } else {
            // The grid is still called with no images so a recycled row does not keep the previous
            // item's pictures.
            holder.imageGrid.display(null);
        }

        // Praise applies only to posted comments; unsent local ones hide the whole praise area.
        if (item.getDianpingId() > 0) {
            holder.praiseLayout.setVisibility(View.VISIBLE);
            // This can change the item's praise flag and count, so it must run before the icon
            // below and the count text are set.
            applyLocalPraise(item);
            if (item.isPraise()) {
                holder.praiseIcon.setImageResource(R.drawable.mars_student__ic_praise);
            } else {
                holder.praiseIcon.setImageResource(R.drawable.mars_student__ic_praise_empty);
            }
            // Once praised, the click is removed and the layout disabled, so this row cannot send
            // a second praise.
            if (item.isPraise()) {
                holder.praiseLayout.setOnClickListener(null);
                holder.praiseLayout.setEnabled(false);
            } else {
                holder.praiseLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemContentClickListener != null) {
                            itemContentClickListener.onPraiseClick(item);
                        }
                    }
                });
                holder.praiseLayout.setEnabled(true);
            }
        } else {
            holder.praiseLayout.setVisibility(View.GONE);
        }

        // Image clicks are enabled only for posted comments with images while a listener exists;
        // otherwise the listener is cleared so a recycled row does not report clicks for an old
        // item.
        if (CollectionUtils.isNotEmpty(item.getImages()) && item.getDianpingId() > 0 && itemContentClickListener != null) {
            holder.imageGrid.setOnGridViewClickListener(new CustomGridView.OnGridItemClickListener() {
                @Override
                public void onGridItemClick(int index) {
                    // position is the adapter index captured at bind time; index is the tapped
                    // image's place in the grid.
                    itemContentClickListener.onImageClick(position, index);
                }
            });
        } else {
            holder.imageGrid.setOnGridViewClickListener(null);
        }

        // Read after applyLocalPraise, which may have raised the count.
        holder.tvZanCount.setText(String.valueOf(item.getZanCount()));

        // The divider follows the reply, appearing only when there is reply text.
        if (StringUtils.isEmpty(item.getReply())) {
            holder.replyText.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.replyText.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            // Only the "name : " prefix is coloured; e.g. reply name "Ann" and reply "Thanks" give
            // "Ann : Thanks" with characters 0 to 6 tinted.
            String replyFrom = item.getReplyName() + " : ";
            SpannableString spannableString = new SpannableString(replyFrom + item.getReply());
            int color = getContext().getResources().getColor(R.color.mars__assist_dark_black_color);
            spannableString.setSpan(new ForegroundColorSpan(color), 0, replyFrom.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.replyText.setText(spannableString);
        }

        // Made visible first because a recycled row may have hidden it. Child 0 is for posted
        // comments, 1 for sending, 2 for failed; any other status hides the switch.
        holder.statusSwitch.setVisibility(View.VISIBLE);
        if (item.getDianpingId() > 0) {
            holder.statusSwitch.switchTo(0);
        } else if (item.getSendStatus() == CommentSendStatus.SENDING.ordinal()) {
            holder.statusSwitch.switchTo(1);
        } else if (item.getSendStatus() == CommentSendStatus.SEND_FAIL.ordinal()) {
            holder.statusSwitch.switchTo(2);

            // Rebound on each bind so resend and delete act on the item currently shown in this
            // row.
            holder.resendText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemContentClickListener != null) {
                        itemContentClickListener.onResendClick(item);
                    }
                }
            });

            holder.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemContentClickListener != null) {
                        itemContentClickListener.onDeleteClick(item);
                    }
                }
            });
        } else {
            holder.statusSwitch.setVisibility(View.GONE);
        }

        // The last row drops its bottom divider.
        if (position == getCount() - 1) {
            holder.bottomDivider.setVisibility(View.GONE);
        } else {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    // Marks the comment as praised if the current user praised it locally
    private void applyLocalPraise(CommentItemData data) {
        // Needs a signed-in user; otherwise the item is left as is. The lookup uses the user's id,
        // the comment's dianping id and the fixed coach place token. When a praise row exists, the
        // item is marked praised and keeps the larger count, e.g. a local count of 5 against an
        // item count of 3 gives 5.
        if (AccountManager.getInstance().getCurrentUser() != null) {
            CommentPraiseEntity entity = CommentDb.getInstance().findPraise(AccountManager.getInstance().getCurrentUser().getCallalinId(), data.getDianpingId(), ConfigPlaceToken.COACH_PLACE_TOKEN);
            if (entity != null) {
                data.setIsPraise(true);
                if (entity.zanCount > data.getZanCount()) {
                    data.setZanCount(entity.zanCount);
                }
            }
        }
    }

    /**
     * Callbacks for the host screen; onImageClick gets the row position and the image index, and
     * the others get the row's item.
     */
    public interface OnItemContentClickListener {
        void onImageClick(int position, int index);
        void onPraiseClick(CommentItemData data);
        void onResendClick(CommentItemData data);
        void onDeleteClick(CommentItemData data);
    }

    /**
     * Caches the row's child views so recycled rows skip repeated lookups.
     */
    private static class ViewHolder {
        CustomGridView imageGrid;
        ImageView userLogo;
        TextView nicknameText;
        FiveStarView scoreView;
        TextView dateText;
        TextView priceText;
        TextView timeText;
        TextView contentText;
        LinearLayout praiseLayout;
        ImageView praiseIcon;
        TextView tvZanCount;
        TextView replyText;
        View divider;
        View bottomDivider;
        SwitchLayout statusSwitch;
        TextView resendText;
        TextView deleteText;
        ImageView jinghuaIcon;

        public ViewHolder(View convertView) {
            imageGrid = (CustomGridView) convertView.findViewById(R.id.gridview_image);
            userLogo = (ImageView) convertView.findViewById(R.id.iv_user_logo);
            nicknameText = (TextView) convertView.findViewById(R.id.tv_comment_title);
            scoreView = (FiveStarView) convertView.findViewById(R.id.view_scorestaritem);
            dateText = (TextView) convertView.findViewById(R.id.tv_comment_date);
            priceText = (TextView) convertView.findViewById(R.id.price);
            contentText = (TextView) convertView.findViewById(R.id.tv_comment_content);
            praiseLayout = (LinearLayout) convertView.findViewById(R.id.layout_praise);
            praiseIcon = (ImageView) convertView.findViewById(R.id.iv_heart);
            tvZanCount = (TextView) convertView.findViewById(R.id.tv_zan_count);
            replyText = (TextView) convertView.findViewById(R.id.reply_text);
            bottomDivider = convertView.findViewById(R.id.bottom_divider);
            statusSwitch = (SwitchLayout) convertView.findViewById(R.id.status_switch_layout);
            resendText = (TextView) convertView.findViewById(R.id.tv_comment_re_send);
            deleteText = (TextView) convertView.findViewById(R.id.tv_comment_delete);
            jinghuaIcon = (ImageView) convertView.findViewById(R.id.jinghua_icon);
            timeText = (TextView) convertView.findViewById(R.id.time);
            divider = convertView.findViewById(R.id.divider);

            // Required for the recycled-view branch in getView, which reads the holder back from
            // the tag.
            convertView.setTag(this);
        }
    }
}
