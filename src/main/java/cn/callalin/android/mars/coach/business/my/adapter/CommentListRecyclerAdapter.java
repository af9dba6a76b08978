/*
 * Drives a RecyclerView that mixes header rows and comment rows, each stored as an ItemWrapper in
 * dataList whose itemType (0 header, 1 comment) picks the holder. A comment row shows author,
 * avatar, rating, date, price and days, text, an image grid, subject and either the reply or a
 * reply button, and forwards detail, reply and image taps with the row position to
 * OnItemContentClickListener. A header row shows score stats, tags and a row of filter indicators;
 * key holds the selected indicator, and tapping one restyles it and reports its key through
 * CommentIndicatorClickListener. The item listener is read at bind time, so it must be set before
 * rows are bound.
 */
package cn.callalin.android.mars.coach.business.my.adapter;

import cn.callalin.android.core.utils.CollectionUtils;

import image.ImageLoader;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.tools.comment.model.InfoStat;
import cn.callalin.android.mars.coach.business.tools.comment.model.ScoreStat;
import cn.callalin.android.mars.coach.business.tools.comment.model.TagStat;
import cn.callalin.android.mars.coach.business.tools.comment.mvp.model.CommentHeaderInfo;
import cn.callalin.android.mars.coach.business.tools.comment.mvp.presenter.CommentScoreItemPresenter;
import cn.callalin.android.mars.coach.business.tools.comment.mvp.view.CommentIndicatorItemView;
import cn.callalin.android.mars.coach.business.tools.comment.mvp.view.CommentScoreItemView;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;
import cn.callalin.android.mars.common.api.pojo.Comment;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.mars.uicore.view.CustomGridView;
import cn.callalin.android.mars.uicore.view.FiveStarView;
import cn.callalin.android.saturn.core.topiclist.widget.MultiLineTagsView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CommentListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Avatar image used for anonymous comments in place of the author's own avatar.
     */
    public static final String DEFAULT_AVATAR_URL = "http://image.app.example/201168/0/ebb6c5c2-3877-41f4-a1c9-2352e8475b44/original";
    /**
     * Key of the "all" indicator that header binding prepends to the indicator list; it is also
     * the initially selected key.
     */
    public static final String ALL_KEY = "ALL";

    public String key = ALL_KEY;
    /**
     * Indicator currently drawn as selected; set during header binding when an entry matches key,
     * and replaced on each indicator tap.
     */
    public CommentIndicatorItemView selectedIndicatorView;
    public CommentIndicatorClickListener indicatorClickListener;
    public List<ItemWrapper> dataList = new ArrayList<>();
    public UserRole role;
    /**
     * Formats each comment's creation time as year-month-day text.
     */
    public SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public OnItemContentClickListener listener = null;
    /**
     * When false, comments without a reply show no reply button.
     */
    public boolean showReply = true;

    public void setShowReply(boolean showReply) {
        this.showReply = showReply;
    }

    /**
     * Appends to the current list without notifying the RecyclerView, so the caller has to issue a
     * notify call before the new rows appear.
     */
    public void addDataList(List<CommentListRecyclerAdapter.ItemWrapper> dataList) {
        this.dataList.addAll(dataList);
    }

    public List<CommentListRecyclerAdapter.ItemWrapper> getDataList() {
        return dataList;
    }

    public CommentListRecyclerAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1: comment item, 0: header
        if (viewType == 1) {
            return new CommentBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mars_student__item_comment_list, parent, false));
        } else if (viewType == 0) {
            return new HeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mars_student__item_comment_list_head, parent, false));
        }
        // Any view type other than 0 or 1 ends here and returns null, so every ItemWrapper must
        // use one of those two values.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The wrapper's itemType is used directly as the view type, matching the two values
        // handled in onCreateViewHolder.
        return dataList.get(position).itemType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemWrapper wrapper = dataList.get(position);
        if (wrapper.itemType == 1) {
            CommentBaseViewHolder viewHolder = (CommentBaseViewHolder) holder;
            final Comment comment = wrapper.comment;

            viewHolder.commentTitle.setText(comment.getNickname());

            String avatarUrl;
            if (comment.isAnonymity()) {
                avatarUrl = DEFAULT_AVATAR_URL;
            } else {
                avatarUrl = comment.getAvatar();
            }
            MarsImageUtils.loadPlaceholderImage(viewHolder.avatarView, avatarUrl);

            viewHolder.ratingBar.setRating(comment.getAvgScore());
            viewHolder.dateText.setText(format.format(comment.getCreateTime()));

            String days = "" + comment.getTakeDriveLicenseLengthTime();
            // The price row is hidden only when both the register price and the extra price are 0.
            if (comment.getRegisterPrice() == 0 && comment.getExtraPrice() == 0) {
                viewHolder.priceLayout.setVisibility(View.GONE);
            } else {
                viewHolder.priceLayout.setVisibility(View.VISIBLE);
            }
            // The price text is chosen by the days value: 0 days gives a grey dash, any other
            // value the register price in orange, for example 3000 becomes ￥3000元.
            if (comment.getTakeDriveLicenseLengthTime() == 0) {
                viewHolder.priceText.setText("--");
                viewHolder.priceText.setTextColor(Color.parseColor("#999999"));
            } else {
                viewHolder.priceText.setText("￥" + comment.getRegisterPrice() + "元");
                viewHolder.priceText.setTextColor(Color.parseColor("#ff8000"));
            }
            if (comment.getTakeDriveLicenseLengthTime() == 0) {
                // INVISIBLE rather than GONE keeps the days label and value taking up their space
                // in the layout when days is 0.
                viewHolder.daysLabel.setVisibility(View.INVISIBLE);
                viewHolder.daysText.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.daysLabel.setVisibility(View.VISIBLE);
                viewHolder.daysText.setVisibility(View.VISIBLE);
                viewHolder.daysText.setText(String.format("%s天", days));
                viewHolder.daysText.setTextColor(Color.parseColor("#ff8000"));
            }
            viewHolder.contentText.setText(comment.getContent());


            List<String> images = comment.getImages();
            // A null or empty list hides the grid. Otherwise a new CallalinImageView is built for
            // each URL on every bind, each requesting the 170x140 size through appendSizeSuffix.
            if (images == null || images.isEmpty()) {
                viewHolder.imageGrid.setVisibility(View.GONE);
            } else {
                viewHolder.imageGrid.setVisibility(View.VISIBLE);
                List<View> viewList = new ArrayList<>();
                for (String url : images) {
                    CallalinImageView imageView = new CallalinImageView(holder.itemView.getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    ImageLoader.displayImage(imageView, MarsCoreUtils.appendSizeSuffix(url, 170, 140), R.drawable.mars_student__icon);
                    viewList.add(imageView);
                }
                viewHolder.imageGrid.display(viewList);
            }
            viewHolder.subjectText.setText(comment.getSubjectInfo());
            // With no reply, replyText is hidden and the reply button follows showReply; with a
            // reply, the button is always hidden and the reply text is shown.
            if (TextUtils.isEmpty(comment.getReply())) {
                viewHolder.replyText.setVisibility(View.GONE);
                if (showReply) {
                    viewHolder.replyButton.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.replyButton.setVisibility(View.GONE);
                }
            } else {
                viewHolder.replyText.setVisibility(View.VISIBLE);
                viewHolder.replyButton.setVisibility(View.GONE);
                String nickname = comment.getReplyName();
                String replyContent = comment.getReply();
                // The span colours the nickname plus the colon after it: for nickname "Li" and
                // reply "ok" the text is "Li: ok" and the span covers indices 0 to 3 exclusive,
                // i.e. "Li:". A null nickname makes nickname.length() throw.
                String content = nickname + ": " + replyContent;
                SpannableString spannableString = new SpannableString(content);
                spannableString.setSpan(
                        new ForegroundColorSpan(holder.itemView.getContext().getResources().getColor(R.color.price_normal)),
                        0,
                        (nickname.length() + 1),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.replyText.setText(spannableString);
            }
            // Anonymous comments get no detail button, in line with the default avatar chosen for
            // them above.
            if (comment.isAnonymity()) {
                viewHolder.detailButton.setVisibility(View.GONE);
            } else {
                viewHolder.detailButton.setVisibility(View.VISIBLE);
            }
            // Listeners are rebound on each bind so that they capture this row's current position
            // and comment.
            bindItemClickListeners(viewHolder, position, comment);
        } else if (wrapper.itemType == 0) {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            CommentHeaderInfo info = wrapper.scoreDetail;
            // A null header info shows the empty text instead of the statistics.
            if (info != null) {
                headViewHolder.emptyText.setVisibility(View.GONE);
                headViewHolder.contentLayout.setVisibility(View.VISIBLE);
                headViewHolder.dianpingCountText.setText(info.getDianpingCount() + "人评分");
                headViewHolder.scoreText.setText(String.valueOf(info.getScore()));
                List<ScoreStat> scoreStatList = info.getScoreStatList();
                if (CollectionUtils.isNotEmpty(scoreStatList)) {
                    // Old score rows are removed before new ones are added so a rebind does not
                    // duplicate them; an empty or null stat list skips this and leaves any earlier
                    // rows in place.
                    headViewHolder.scoreStatLayout.removeAllViews();
                    for (ScoreStat stat : scoreStatList) {
                        CommentScoreItemView scoreItemView = CommentScoreItemView.newInstance(headViewHolder.scoreStatLayout);
                        new CommentScoreItemPresenter(scoreItemView).bind(stat);
                        headViewHolder.scoreStatLayout.addView(scoreItemView);
                    }
                }
                if (CollectionUtils.isNotEmpty(info.getTagStatList())) {
                    headViewHolder.tagsView.setVisibility(View.VISIBLE);
                    List<String> list = new ArrayList<>();
                    for (TagStat stat : info.getTagStatList()) {
                        // Each tag label is the tag name and its count, separated by two spaces.
                        list.add(stat.getCname() + "  " + stat.getCount());
                    }
                    headViewHolder.tagsView.setTagList(list);
                } else {
                    headViewHolder.tagsView.setVisibility(View.GONE);
                }
                List<InfoStat> infoStatList = info.getInfoStatList();
                if (CollectionUtils.isNotEmpty(infoStatList)) {
                    // Prepends an "all" entry counted with dianpingCount; because it is inserted
                    // into the header info's own list, the first-key check stops a rebind from
                    // adding it a second time.
                    if (!ALL_KEY.equals(infoStatList.get(0).getKey())) {
                        InfoStat allStat = new InfoStat();
                        allStat.setCname("全部评价");
                        allStat.setCount(info.getDianpingCount());
                        allStat.setKey(ALL_KEY);
                        infoStatList.add(0, allStat);
                    }
                    // The indicator row is rebuilt from scratch on each bind, so
                    // selectedIndicatorView ends up pointing at the newly created view that
                    // matches key.
                    headViewHolder.infoStatLayout.removeAllViews();
                    for (final InfoStat infoStat : infoStatList) {
                        CommentIndicatorItemView itemView = CommentIndicatorItemView.newInstance(headViewHolder.infoStatLayout);
                        itemView.getName().setText(infoStat.getCname());
                        itemView.getCount().setText(String.valueOf(infoStat.getCount()));
                        // Only the indicator whose key equals key is styled as selected here; the
                        // others are left unstyled.
                        if (key.equals(infoStat.getKey())) {
                            itemView.getName().setTextColor(Color.parseColor("#333333"));
                            itemView.getCount().setTextColor(Color.parseColor("#333333"));
                            itemView.getLine().setVisibility(View.VISIBLE);
                            selectedIndicatorView = itemView;
                        }
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Greys the previously selected indicator, which header binding
                                // set from key, and then highlights the tapped view as the new
                                // selection.
                                selectedIndicatorView.getName().setTextColor(Color.parseColor("#999999"));
                                selectedIndicatorView.getCount().setTextColor(Color.parseColor("#999999"));
                                selectedIndicatorView.getLine().setVisibility(View.GONE);
                                CommentIndicatorItemView indicatorItemView = (CommentIndicatorItemView) view;
                                indicatorItemView.getName().setTextColor(Color.parseColor("#333333"));
                                indicatorItemView.getCount().setTextColor(Color.parseColor("#333333"));
                                indicatorItemView.getLine().setVisibility(View.VISIBLE);
                                selectedIndicatorView = indicatorItemView;
                                // key changes only when a listener is present, so without one the
                                // highlight moves but a later rebind restores the old selection.
                                if (indicatorClickListener != null) {
                                    indicatorClickListener.onIndicatorSelected(infoStat.getKey(), infoStat.getCname());
                                    key = infoStat.getKey();
                                }
                            }
                        });
                        headViewHolder.infoStatLayout.addView(itemView);
                    }
                }
            } else {
                headViewHolder.emptyText.setVisibility(View.VISIBLE);
                headViewHolder.contentLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setDataList(List<ItemWrapper> dataList) {
        // Stores the caller's list itself rather than a copy, so later changes the caller makes to
        // that list show up here; no notify call is issued.
        this.dataList = dataList;
    }

    public void setRole(UserRole role) {
        this.role = role;
    }

    public void setIndicatorClickListener(CommentIndicatorClickListener listener) {
        indicatorClickListener = listener;
    }

    /**
     * Nothing is attached when no OnItemContentClickListener is set, so a listener set after a row
     * is bound takes effect for that row only on its next bind.
     */
    private void bindItemClickListeners(CommentBaseViewHolder holder, final int position, final Comment comment) {
        if (listener != null) {
            holder.detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time, not the holder's current adapter
                    // position.
                    listener.onCommentClick(position);
                }
            });
            holder.replyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onReplyClick((TextView) v, position, comment);
                }
            });
            holder.imageGrid.setOnGridViewClickListener(new CustomGridView.OnGridItemClickListener() {
                @Override
                public void onItemClick(int imagePosition) {
                    listener.onImageClick(position, imagePosition);
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // Uses the list position itself as the item id.
        return position;
    }

    /**
     * One entry of dataList: the comment constructor is meant for itemType 1 and the header
     * constructor for itemType 0, and each sets only its own data field, leaving the other null.
     */
    public static class ItemWrapper {
        public int itemType;
        public Comment comment;
        public CommentHeaderInfo scoreDetail;

        public ItemWrapper(int type, Comment comment) {
            itemType = type;
            this.comment = comment;
        }

        public ItemWrapper(int type, CommentHeaderInfo info) {
            itemType = type;
            scoreDetail = info;
        }
    }

    /**
     * Holds the header row's views, looked up once when the holder is created and reused on every
     * rebind.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {
        public TextView emptyText;
        public TextView scoreText;
        public TextView dianpingCountText;
        public FrameLayout contentLayout;
        public LinearLayout scoreStatLayout;
        public MultiLineTagsView tagsView;
        public LinearLayout infoStatLayout;

        public HeadViewHolder(View itemView) {
            super(itemView);
            emptyText = (TextView) itemView.findViewById(R.id.text_score_empty);
            contentLayout = (FrameLayout) itemView.findViewById(R.id.frame_score);
            scoreText = (TextView) itemView.findViewById(R.id.text_score_num);
            dianpingCountText = (TextView) itemView.findViewById(R.id.text_score);
            scoreStatLayout = (LinearLayout) itemView.findViewById(R.id.layout_score_stats);
            tagsView = (MultiLineTagsView) itemView.findViewById(R.id.layout_tag_stats);
            infoStatLayout = (LinearLayout) itemView.findViewById(R.id.layout_info_stats);
        }
    }

    /**
     * Holds the comment row's views, looked up once per holder so each bind only updates their
     * content and visibility.
     */
    public class CommentBaseViewHolder extends RecyclerView.ViewHolder {
        public CallalinCircleImageView avatarView = null;
        public CustomGridView imageGrid = null;
        public TextView commentTitle = null;
        public FiveStarView ratingBar = null;
        public TextView dateText = null;
        public LinearLayout priceLayout = null;
        public TextView priceText = null;
        public TextView daysText = null;
        public TextView daysLabel = null;
        public TextView contentText = null;
        public TextView subjectText = null;
        public TextView detailButton = null;
        public TextView replyButton = null;
        public TextView replyText = null;

        public CommentBaseViewHolder(View itemView) {
            super(itemView);
            avatarView = (CallalinCircleImageView) itemView.findViewById(R.id.my_comment_avatar);
            imageGrid = (CustomGridView) itemView.findViewById(R.id.grid_comment_img);
            commentTitle = (TextView) itemView.findViewById(R.id.comment_title);
            ratingBar = (FiveStarView) itemView.findViewById(R.id.star_view);
            dateText = (TextView) itemView.findViewById(R.id.text_date);
            daysLabel = (TextView) itemView.findViewById(R.id.student_days_lable);
            priceLayout = (LinearLayout) itemView.findViewById(R.id.layout_price);
            priceText = (TextView) itemView.findViewById(R.id.text_price);
            daysText = (TextView) itemView.findViewById(R.id.text_days);
            contentText = (TextView) itemView.findViewById(R.id.text_content);
            subjectText = (TextView) itemView.findViewById(R.id.dizhi);
            detailButton = (TextView) itemView.findViewById(R.id.btn_view_detail);
            replyButton = (TextView) itemView.findViewById(R.id.btn_reply);
            replyText = (TextView) itemView.findViewById(R.id.reply);
        }
    }

    /**
     * Receives the key and display name of the indicator that was tapped.
     */
    public interface CommentIndicatorClickListener {
        void onIndicatorSelected(String key, String cname);
    }

    public void setOnItemContentClickListener(OnItemContentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for taps inside a comment row, each given the row's position; onImageClick also
     * receives the index of the tapped image within the grid.
     */
    public interface OnItemContentClickListener {
        void onCommentClick(int postion);

        void onReplyClick(TextView textView, int position, Comment comment);

        void onImageClick(int position, int index);
    }
}
