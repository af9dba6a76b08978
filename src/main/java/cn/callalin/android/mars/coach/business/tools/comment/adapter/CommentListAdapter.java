/*
 * Binds each CommentItemData to a recycled list row. It covers comments already published, which
 * have a positive dianping id, and the user's own drafts read from the local store. getView reuses
 * a ViewHolder kept in the row's tag and fills in the author, rating, date, optional price and
 * duration hints, an image grid, the praise block and a reply line, then picks one of three
 * send-status panes. Row actions are not handled here but passed to the single
 * OnItemContentClickListener set through setListener, which may be null. Binding also reads praise
 * records from CommentDb and can write praise flags and counts back into the item.
 */
package cn.callalin.android.mars.coach.business.tools.comment.adapter;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;

import image.ImageLoader;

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
import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.tools.comment.db.CommentDb;
import cn.callalin.android.mars.coach.business.tools.comment.http.ConfigPlaceToken;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentItemData;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentPraiseEntity;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentSendStatus;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;
import cn.callalin.android.mars.uicore.adapter.ArrayListAdapter;
import cn.callalin.android.mars.uicore.view.CustomGridView;
import cn.callalin.android.mars.uicore.view.FiveStarView;
import cn.callalin.android.mars.uicore.view.SwitchLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends ArrayListAdapter<CommentItemData> {

    /**
     * Shared by every row to render createTime as a calendar date, using the device's default
     * locale and time zone.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Receiver for row actions. Most click handlers read it when clicked, so replacing it affects
     * rows already bound. The image grid handler is different: it is attached only if this field
     * was non-null during binding.
     */
    public CommentListAdapter.OnItemContentClickListener listener;

    public CommentListAdapter(Context context) {
        super(context);
    }

    /**
     * Callbacks raised from row widgets. onGridItemClick gets the adapter position and the index
     * of the tapped image, and the other three get the row's item.
     */
    public interface OnItemContentClickListener {
        void onGridItemClick(int position, int pic_pos);

        void onResend(CommentItemData post);

        void onDelete(CommentItemData post);

        void onPraise(CommentItemData post);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A fresh row is inflated once, and its ViewHolder stores itself as the view tag so that
        // recycled rows skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(2131559255, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CommentItemData item = getItem(position);

        if (item.isAnonymity()) {
            // Anonymous users get one of two default avatars, picked by the user id's hash
            if (Math.abs(item.getUserId().hashCode()) % 2 == 0) {
                MarsImageUtils.displayImage(holder.avatarView, "http://avatar.cdn.example/default-avatar/niming_icon_lanse.png");
            } else {
                MarsImageUtils.displayImage(holder.avatarView, "http://avatar.cdn.example/default-avatar/niming_icon_chengse.png");
            }
            holder.nameView.setText("匿名用户");
        } else {
            MarsImageUtils.displayImage(holder.avatarView, item.getAvatar());
            holder.nameView.setText(item.getNickname());
        }

        holder.contentView.setText(item.getContent());
        holder.ratingView.setRating(item.getAvgScore());
        holder.timeView.setText(dateFormat.format(item.getCreateTime()));

        // Rows are recycled, so each optional view is explicitly shown or hidden on every bind. A
        // zero or negative price hides the price hint.
        if (item.getRegisterPrice() > 0) {
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText(StringUtils.getString(2131755422, item.getRegisterPrice()));
        } else {
            holder.price.setVisibility(View.GONE);
        }

        if (item.getTakeDriveLicenseLengthTime() > 0) {
            holder.time.setVisibility(View.VISIBLE);
            // The stored length is shown one higher: a stored 2 is formatted as 3.
            int takeTime_ = item.getTakeDriveLicenseLengthTime() + 1;
            holder.time.setText(StringUtils.getString(2131755423, takeTime_));
        } else {
            holder.time.setVisibility(View.GONE);
        }

        if (item.isJinghua()) {
            holder.jinghua.setVisibility(View.VISIBLE);
        } else {
            holder.jinghua.setVisibility(View.GONE);
        }

        // A new ImageView is built for each image path on every bind and handed to the grid as a
        // fixed 100x100 pixel tile. A null or empty list clears the grid by passing null.
        if (CollectionUtils.isNotEmpty(item.getImages())) {
            List<View> childViews = new ArrayList<>();
            for (int i = 0; i < item.getImages().size(); i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Sent comments have remote image urls, unsent ones still point to local files
                if (item.getDianpingId() > 0) {
                    ImageLoader.displayImage(imageView, item.getImages().get(i), 2131231993);
                } else {
                    ImageLoader.displayImage(imageView, "file:///" + item.getImages().get(i), 2131231993);
                }
                imageView.setLayoutParams(new FrameLayout.LayoutParams(100, 100));
                childViews.add(imageView);
            }

            holder.gridView.display(childViews);
        } else {
            holder.gridView.display(null);
        }

        // Only published comments can be praised, so drafts hide the praise block entirely.
        if (item.getDianpingId() > 0) {
            holder.layoutZan.setVisibility(View.VISIBLE);

            // This must run before isPraise and getZanCount are read below, because it may set the
            // flag and raise the count from the local praise record.
            loadPraiseState(item);


            if (item.isPraise()) {
                holder.zanIcon.setImageResource(2131232109);
            } else {
                holder.zanIcon.setImageResource(2131232110);
            }

            // An already praised comment gets no click handler and a disabled block, so this row
            // cannot send a second praise for it.
            if (item.isPraise()) {
                holder.layoutZan.setOnClickListener(null);
                holder.layoutZan.setEnabled(false);
            } else {
                holder.layoutZan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onPraise(item);
                        }
                    }
                });
                holder.layoutZan.setEnabled(true);
            }

        } else {
            holder.layoutZan.setVisibility(View.GONE);
        }

        // Image taps are forwarded only for published comments, so draft images are shown but
        // tapping them does nothing. Otherwise the handler is cleared so that a recycled row does
        // not keep the previous item's callback.
        if (CollectionUtils.isNotEmpty(item.getImages()) && item.getDianpingId() > 0 && listener != null) {
            holder.gridView.setOnGridViewClickListener(
                    new CustomGridView.OnGridItemClickListener() {
                        @Override
                        public void onItemClick(int index) {
                            listener.onGridItemClick(position, index);
                        }
                    });
        } else {
            holder.gridView.setOnGridViewClickListener(null);
        }

        // This reads the count after loadPraiseState may have raised it from the local praise
        // record.
        holder.tvZanCount.setText(item.getZanCount() + "");

        if (StringUtils.isEmpty(item.getReply())) {
            holder.replyView.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.replyView.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);

            // Only the name and separator are coloured, because the span covers characters 0 to
            // start.length(). For example, a four-character reply name colours the first seven
            // characters.
            String start = item.getReplyName() + " : ";
            String content = start + item.getReply();
            SpannableString spannableString = new SpannableString(content);

            int blue = getContext().getResources().getColor(2131099928);
            spannableString.setSpan(new ForegroundColorSpan(blue), 0, start.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.replyView.setText(spannableString);
        }

        // Child 0 is used for published comments, 1 for drafts still sending, and 2 for failed
        // drafts with resend and delete actions. A draft in any other status hides the whole
        // panel, which is why visibility is reset first.
        holder.sendStatusLayout.setVisibility(View.VISIBLE);
        if (item.getDianpingId() > 0) {
            holder.sendStatusLayout.switchTo(0);
        } else if (item.getSendStatus() == CommentSendStatus.SENDING.ordinal()) {
            holder.sendStatusLayout.switchTo(1);
        } else if (item.getSendStatus() == CommentSendStatus.SEND_FAIL.ordinal()) {
            holder.sendStatusLayout.switchTo(2);
            holder.resendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onResend(item);
                }
            });
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onDelete(item);
                }
            });
        } else {
            holder.sendStatusLayout.setVisibility(View.GONE);
        }

        // The last row hides its separator line. getCount is read only at bind time, so a row
        // keeps its line state until it is bound again.
        if (position == getCount() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public void setListener(OnItemContentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Marks an item as praised when the local store holds a praise record for the signed-in user,
     * this comment and the praise place token. The count is only ever raised: a stored 5 over an
     * item count of 3 gives 5, while a stored 3 over 5 keeps 5. When no one is signed in, nothing
     * changes.
     */
    private void loadPraiseState(CommentItemData item) {
        if (AccountManager.getInstance().getCurrentUser() != null) {
            CommentPraiseEntity post = CommentDb.getInstance().getPraise(AccountManager.getInstance().getCurrentUser().getCallalinId(),
                    item.getDianpingId(), ConfigPlaceToken.PRAISE_PLACE_TOKEN);
            if (post != null) {
                item.setIsPraise(true);
                if (post.zanCount > item.getZanCount()) {
                    item.setZanCount(post.zanCount);
                }
            }
        }

    }

    /**
     * Caches the row's subviews. The constructor also stores the holder as the row's tag, which
     * getView casts back on reuse, so it must run once for each inflated row.
     */
    private static class ViewHolder {
        public ImageView avatarView;
        public TextView nameView;
        public FiveStarView ratingView;
        public TextView timeView;
        public TextView contentView;
        public CustomGridView gridView;
        public View lineView;
        public SwitchLayout sendStatusLayout;
        public TextView resendView;
        public TextView deleteView;
        public TextView replyView;
        public TextView price;
        public TextView time;
        public LinearLayout layoutZan;
        public TextView tvZanCount;
        public ImageView zanIcon;
        public ImageView jinghua;

        public View divider;

        public ViewHolder(View view) {
            gridView = (CustomGridView) view.findViewById(R.id.comment_grid_view);
            avatarView = (ImageView) view.findViewById(R.id.avatar);
            nameView = (TextView) view.findViewById(R.id.name);
            ratingView = (FiveStarView) view.findViewById(R.id.rating_layout);
            timeView = (TextView) view.findViewById(R.id.time);
            price = (TextView) view.findViewById(R.id.price);
            contentView = (TextView) view.findViewById(R.id.content);
            layoutZan = (LinearLayout) view.findViewById(R.id.layout_zan);
            zanIcon = (ImageView) view.findViewById(R.id.zan_icon);
            tvZanCount = (TextView) view.findViewById(R.id.tv_zan_count);
            replyView = (TextView) view.findViewById(R.id.content_v2);
            lineView = view.findViewById(R.id.line);
            sendStatusLayout = (SwitchLayout) view.findViewById(R.id.switch_layout);
            resendView = (TextView) view.findViewById(R.id.resend);
            deleteView = (TextView) view.findViewById(R.id.delete);
            jinghua = (ImageView) view.findViewById(R.id.jinghua);
            time = (TextView) view.findViewById(R.id.time_hint);
            divider = view.findViewById(R.id.divider);
            view.setTag(this);
        }
    }

}
