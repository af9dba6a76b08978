/*
 * Feeds a RecyclerView from a list of ItemWrapper entries, each either a score header or one
 * comment. getItemViewType reads the wrapper's itemType, so onCreateViewHolder inflates the
 * matching layout and onBindViewHolder fills it. Comment rows show author, rating, date, costs,
 * images and either the reply or a reply button, and pass phone, reply and image taps to an
 * OnItemContentClickListener. The header shows the score summary, score rows, tags and a row of
 * filter indicators. Tapping an indicator moves the highlight, notifies the
 * CommentIndicatorClickListener and stores the tapped key, which the next header bind uses to
 * choose the highlighted indicator.
 */
package cn.callalin.android.mars.coach.business.mine.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;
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

import image.ImageDisplayUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CommentListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shown instead of the commenter's own avatar when the comment is anonymous.
     */
    private static final String DEFAULT_AVATAR_URL =
            "http://images.example/default/avatar/original";
    /**
     * Key of the indicator that is highlighted when the header binds; starts as ALL_KEY and
     * changes when an indicator is tapped while an indicator listener is set.
     */
    public String key = "ALL";
    public static final String ALL_KEY = "ALL";
    /**
     * Backing list in display order; setDataList swaps this reference, so the adapter then shares
     * the caller's list.
     */
    private List<ItemWrapper> dataList = new ArrayList<>();
    /**
     * Formats createTime as a day-level date; one instance is reused for every bind.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private OnItemContentClickListener itemContentClickListener = null;
    private UserRole role;
    /**
     * When false, comments without a reply hide the reply button instead of showing it.
     */
    private boolean showReply = true;
    /**
     * The indicator currently drawn as selected, kept so that a tap can revert its colors before
     * highlighting the new one.
     */
    private CommentIndicatorItemView selectedIndicator;
    private CommentIndicatorClickListener indicatorClickListener;

    /**
     * Receives taps from a comment row; position is the adapter position captured when the row was
     * bound.
     */
    public interface OnItemContentClickListener {
        void onPhoneClick(int position);

        void onReplyClick(TextView replyBtn, int position, Comment comment);

        /**
         * clickPosition is the index of the tapped image inside the row's image grid.
         */
        void onImageClick(int position, int clickPosition);
    }

    /**
     * Told which filter indicator was tapped, with its key and display name.
     */
    public interface CommentIndicatorClickListener {
        void onClick(String key, String name);
    }

    public void setShowReply(boolean showReply) {
        this.showReply = showReply;
    }

    /**
     * The type comes straight from the wrapper, so each wrapper must carry TYPE_HEADER or
     * TYPE_COMMENT to match a branch in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the two handled below leaves this null.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == ItemWrapper.TYPE_COMMENT) {
            viewHolder = new CommentBaseViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.mars__item_comment_recycler, parent, false));
        } else if (viewType == ItemWrapper.TYPE_HEADER) {
            viewHolder = new HeadViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mars_student__comment_activity_header, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every view is set on each bind, because recycled holders keep the text and visibility
        // left by the previous item.
        ItemWrapper itemWrapper = dataList.get(position);
        if (itemWrapper.itemType == ItemWrapper.TYPE_COMMENT) {
            CommentBaseViewHolder vh = (CommentBaseViewHolder) holder;
            final Comment comment = itemWrapper.comment;

            vh.nameView.setText(comment.getNickname());
            // Anonymous comments get the default avatar; the phone button is also hidden for them
            // further down.
            String avatarUrl = comment.isAnonymity() ? DEFAULT_AVATAR_URL : comment.getAvatar();
            MarsImageUtils.displayAvatar(vh.avatarView, avatarUrl);
            vh.ratingView.setRating(comment.getAvgScore());
            vh.dateView.setText(dateFormat.format(comment.getCreateTime()));

            // String form of the license duration, used for the days label below.
            String costDays = "" + comment.getTakeDriveLicenseLengthTime();
            // The cost row shows if either price is nonzero; only when both are 0 is it hidden.
            if (comment.getRegisterPrice() == 0 && comment.getExtraPrice() == 0) {
                vh.costLayout.setVisibility(View.GONE);
            } else {
                vh.costLayout.setVisibility(View.VISIBLE);
            }

            // Example: duration 0 shows "--" in grey; duration 30 with register price 3000 shows
            // "￥3000元" in orange.
            if (comment.getTakeDriveLicenseLengthTime() == 0) {
                vh.registerCostsView.setText("--");
                vh.registerCostsView.setTextColor(Color.parseColor("#999999"));
            } else {
                vh.registerCostsView.setText("￥" +
                        comment.getRegisterPrice() + "元");
                vh.registerCostsView.setTextColor(Color.parseColor("#ff8000"));
            }

            // INVISIBLE rather than GONE keeps the space, so the row layout does not shift between
            // items.
            if (comment.getTakeDriveLicenseLengthTime() == 0) {
                vh.spendDaysView.setVisibility(View.INVISIBLE);
                vh.otherCostsView.setVisibility(View.INVISIBLE);
            } else {
                vh.spendDaysView.setVisibility(View.VISIBLE);
                vh.otherCostsView.setVisibility(View.VISIBLE);
                // Example: duration 45 gives "45天".
                vh.otherCostsView.setText(String.format("%s天", costDays));
                vh.otherCostsView.setTextColor(Color.parseColor("#ff8000"));
            }
            vh.contentView.setText(comment.getContent());
            boolean jinghua = comment.isJinghua();

            if (jinghua) {
                vh.jinghuaIcon.setVisibility(View.VISIBLE);
            } else {
                vh.jinghuaIcon.setVisibility(View.GONE);
            }

            // Null and empty image lists both hide the grid.
            List<String> images = comment.getImages();
            if (images != null && !images.isEmpty()) {
                vh.imageGrid.setVisibility(View.VISIBLE);

                // New image views are built on every bind and handed to the grid as one list.
                List<View> viewList = new ArrayList<>();
                for (String url : images) {
                    // Requests a resized variant of each image at 170 by 140 before loading it.
                    String newUrl = MarsCoreUtils.resizeImageUrl(url, 170, 140);

                    CallalinImageView imageView = new CallalinImageView(vh.itemView.getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // The default drawable shows while the image loads.
                    ImageDisplayUtils.displayImage(imageView, newUrl, R.drawable.mars__load_default);
                    viewList.add(imageView);
                }
                vh.imageGrid.display(viewList);
            } else {
                vh.imageGrid.setVisibility(View.GONE);
            }

            vh.subjectView.setText(comment.getSubjectInfo());

            // A comment shows either the reply text or the reply button, never both; the button
            // also requires showReply.
            if (TextUtils.isEmpty(comment.getReply())) {
                vh.replyText.setVisibility(View.GONE);
                if (showReply) {
                    vh.replyButton.setVisibility(View.VISIBLE);
                } else {
                    vh.replyButton.setVisibility(View.GONE);
                }

            } else {
                vh.replyText.setVisibility(View.VISIBLE);
                vh.replyButton.setVisibility(View.GONE);

                String name = comment.getReplyName();
                String reply = comment.getReply();

                // Builds "name: reply" and colors the name plus the colon. Example: name "Li"
                // gives "Li: ...", and the span from 0 to 3 covers "Li:".
                SpannableString spannableString = new SpannableString(name + ": " + reply);
                spannableString.setSpan(
                        new ForegroundColorSpan(vh.itemView.getContext().getResources().getColor(R.color.mars__primary_color)),
                        0,
                        name.length() + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                vh.replyText.setText(spannableString);
            }

            vh.phoneButton.setVisibility(comment.isAnonymity() ? View.GONE : View.VISIBLE);
            // Listeners are attached again on each bind so they capture this bind's position and
            // comment.
            bindClickListeners(vh, position, comment);
        } else if (itemWrapper.itemType == ItemWrapper.TYPE_HEADER) {
            HeadViewHolder vh = (HeadViewHolder) holder;
            final CommentHeaderInfo headerInfo = itemWrapper.headerInfo;
            // A null headerInfo shows the no-score message in place of the whole score layout.
            if (headerInfo != null) {
                vh.noScoreView.setVisibility(View.GONE);
                vh.scoreLayout.setVisibility(View.VISIBLE);
                // Example: a count of 12 shows "12人评分".
                vh.scoreCountView.setText(headerInfo.getDianpingCount() + "人评分");
                vh.scoreView.setText(String.valueOf(headerInfo.getScore()));
                List<ScoreStat> scoreStatList = headerInfo.getScoreStatList();
                // The panel is cleared before rows are added so a rebind does not duplicate them;
                // with a null or empty list, the earlier rows stay.
                if (CollectionUtils.isNotEmpty(scoreStatList)) {
                    vh.scorePanel.removeAllViews();

                    for (ScoreStat scoreStat : scoreStatList) {
                        // Each score row gets its own view and presenter, bound to one ScoreStat.
                        CommentScoreItemView scoreItemView = CommentScoreItemView.newInstance(vh.scorePanel);
                        CommentScoreItemPresenter scoreItemPresenter = new CommentScoreItemPresenter(scoreItemView);
                        scoreItemPresenter.bind(scoreStat);
                        vh.scorePanel.addView(scoreItemView);
                    }
                }
                if (CollectionUtils.isNotEmpty(headerInfo.getTagStatList())) {
                    vh.tagsView.setVisibility(View.VISIBLE);
                    List<String> tagList = new ArrayList<>();
                    for (TagStat tagStat : headerInfo.getTagStatList()) {
                        // Each tag reads as name, two spaces, then count, for example "good  5".
                        tagList.add(tagStat.getCname() + "  " + tagStat.getCount());
                    }
                    vh.tagsView.setTagList(tagList);
                } else {
                    vh.tagsView.setVisibility(View.GONE);
                }

                List<InfoStat> infoStatList = headerInfo.getInfoStatList();
                if (CollectionUtils.isNotEmpty(infoStatList)) {
                    // True when the first entry's key is not ALL_KEY, meaning a total entry must
                    // be put in front.
                    boolean isFirstEqualsAll = !ALL_KEY.equals(infoStatList.get(0).getKey());
                    // 第一个不是total，添加一个
                    if (isFirstEqualsAll) {
                        // The added total entry uses the header's review count and ALL_KEY, so it
                        // matches the default value of key.
                        InfoStat totalInfoStat = new InfoStat();
                        totalInfoStat.setCname("全部评价");
                        totalInfoStat.setCount(headerInfo.getDianpingCount());
                        totalInfoStat.setKey(ALL_KEY);
                        // Inserted at index 0 of the list returned by getInfoStatList, so the
                        // total is shown first.
                        infoStatList.add(0, totalInfoStat);
                    }

                    vh.indicatorPanel.removeAllViews();
                    for (final InfoStat infoStat : infoStatList) {
                        final CommentIndicatorItemView indicatorItemView = CommentIndicatorItemView.newInstance(vh.indicatorPanel);
                        indicatorItemView.getName().setText(infoStat.getCname());
                        indicatorItemView.getCount().setText(String.valueOf(infoStat.getCount()));
                        // Only an indicator whose key equals key is highlighted and recorded as
                        // selectedIndicator; the others keep the look from their layout.
                        if (key.equals(infoStat.getKey())) {
                            indicatorItemView.getName().setTextColor(Color.parseColor("#333333"));
                            indicatorItemView.getCount().setTextColor(Color.parseColor("#333333"));
                            indicatorItemView.getLine().setVisibility(View.VISIBLE);
                            selectedIndicator = indicatorItemView;
                        }
                        // Tap handler: greys the previous selection, highlights the tapped view,
                        // records it as selected, then reports the tap.
                        indicatorItemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Relies on selectedIndicator having been set during this bind or
                                // by an earlier tap.
                                selectedIndicator.getName().setTextColor(Color.parseColor("#999999"));
                                selectedIndicator.getCount().setTextColor(Color.parseColor("#999999"));
                                selectedIndicator.getLine().setVisibility(View.GONE);
                                CommentIndicatorItemView thisIndicatorItem = ((CommentIndicatorItemView) view);
                                thisIndicatorItem.getName().setTextColor(Color.parseColor("#333333"));
                                thisIndicatorItem.getCount().setTextColor(Color.parseColor("#333333"));
                                thisIndicatorItem.getLine().setVisibility(View.VISIBLE);
                                selectedIndicator = thisIndicatorItem;
                                // key is updated only inside this check, so without a listener the
                                // highlight moves but key keeps its old value for the next header
                                // bind.
                                if (indicatorClickListener != null) {
                                    indicatorClickListener.onClick(infoStat.getKey(), infoStat.getCname());
                                    key = infoStat.getKey();
                                }
                            }
                        });
                        vh.indicatorPanel.addView(indicatorItemView);
                    }
                }
            } else {
                vh.noScoreView.setVisibility(View.VISIBLE);
                vh.scoreLayout.setVisibility(View.GONE);
            }
        }
    }

    public void setIndicatorClickListener(CommentIndicatorClickListener indicatorClickListener) {
        this.indicatorClickListener = indicatorClickListener;
    }

    /**
     * Attaches handlers only when a listener is set; with none set, the holder's views keep
     * whatever handlers they already had.
     */
    private void bindClickListeners(CommentBaseViewHolder holder, final int position, final Comment comment) {
        if (itemContentClickListener != null) {
            holder.phoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemContentClickListener.onPhoneClick(position);
                }
            });

            holder.replyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped view is passed on as a TextView, matching the type of
                    // replyButton.
                    itemContentClickListener.onReplyClick((TextView) v, position, comment);
                }
            });

            holder.imageGrid.setOnGridViewClickListener(new CustomGridView.OnGridItemClickListener() {
                @Override
                public void onItemClick(int clickPosition) {
                    itemContentClickListener.onImageClick(position, clickPosition);
                }
            });
        }
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so callers must call a
     * notify method afterwards.
     */
    public void setDataList(List<ItemWrapper> dataList) {
        this.dataList = dataList;
    }

    /**
     * Appends to the current list, which is the caller's own list if it came from setDataList.
     */
    public void addDataList(List<ItemWrapper> dataList) {
        this.dataList.addAll(dataList);
    }

    public List<ItemWrapper> getDataList() {
        return this.dataList;
    }

    public void setItemContentClickListener(OnItemContentClickListener itemContentClickListener) {
        this.itemContentClickListener = itemContentClickListener;
    }

    /**
     * Ids equal positions, so an item's id changes when it moves.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setRole(UserRole role) {
        this.role = role;
    }

    /**
     * Holds the views of one comment row, looked up once when the row is inflated.
     */
    public class CommentBaseViewHolder extends RecyclerView.ViewHolder {
        private CallalinCircleImageView avatarView = null;
        private CustomGridView imageGrid = null;
        private TextView nameView = null;
        private FiveStarView ratingView = null;
        private TextView dateView = null;
        private LinearLayout costLayout = null;
        private TextView registerCostsView = null;
        private TextView otherCostsView = null;
        private TextView spendDaysView = null;
        private TextView contentView = null;
        private TextView subjectView = null;
        private TextView phoneButton = null;
        private TextView replyButton = null;
        private TextView replyText = null;
        private View jinghuaIcon = null;

        public CommentBaseViewHolder(View itemView) {
            super(itemView);
            avatarView = (CallalinCircleImageView) itemView.findViewById(R.id.iv_user_logo);
            imageGrid = (CustomGridView) itemView.findViewById(R.id.gridview_image);
            nameView = (TextView) itemView.findViewById(R.id.tv_comment_title);
            ratingView = (FiveStarView) itemView.findViewById(R.id.view_scorestaritem);
            dateView = (TextView) itemView.findViewById(R.id.tv_comment_date);
            spendDaysView = (TextView) itemView.findViewById(R.id.spend_days);
            costLayout = (LinearLayout) itemView.findViewById(R.id.cost_layout);
            registerCostsView = (TextView) itemView.findViewById(R.id.register_costs_tv);
            otherCostsView = (TextView) itemView.findViewById(R.id.register_other_costs_tv);
            contentView = (TextView) itemView.findViewById(R.id.tv_comment_content);
            subjectView = (TextView) itemView.findViewById(R.id.subject_name);
            phoneButton = (TextView) itemView.findViewById(R.id.phone_btn);
            replyButton = (TextView) itemView.findViewById(R.id.reply_btn);
            replyText = (TextView) itemView.findViewById(R.id.reply_text);
            jinghuaIcon = itemView.findViewById(R.id.jinghua_icon);
        }
    }

    /**
     * One adapter entry: itemType picks the row kind, and each constructor sets only the matching
     * field, comment or headerInfo.
     */
    public static class ItemWrapper {

        public int itemType;
        public Comment comment;
        public CommentHeaderInfo headerInfo;
        public static final int TYPE_HEADER = 0;
        public static final int TYPE_COMMENT = 1;

        @Retention(RetentionPolicy.SOURCE)
        private @interface ItemType {
        }

        public ItemWrapper(int itemType, Comment comment) {
            this.itemType = itemType;
            this.comment = comment;
        }

        public ItemWrapper(int itemType, CommentHeaderInfo commentHeaderInfo) {
            this.itemType = itemType;
            this.headerInfo = commentHeaderInfo;
        }
    }

    /**
     * Holds the header views, looked up once per inflated header.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {

        private TextView noScoreView;
        private FrameLayout scoreLayout;
        private TextView scoreView;
        private TextView scoreCountView;
        private LinearLayout scorePanel;
        private MultiLineTagsView tagsView;
        private LinearLayout indicatorPanel;

        public HeadViewHolder(View itemView) {
            super(itemView);
            noScoreView = (TextView) itemView.findViewById(R.id.tv_has_no_score);
            scoreLayout = (FrameLayout) itemView.findViewById(R.id.score_layout);
            scoreView = (TextView) itemView.findViewById(R.id.tv_score);
            scoreCountView = (TextView) itemView.findViewById(R.id.tv_score_count);
            scorePanel = (LinearLayout) itemView.findViewById(R.id.layout_info_score_panel);
            tagsView = (MultiLineTagsView) itemView.findViewById(R.id.tags);
            indicatorPanel = (LinearLayout) itemView.findViewById(R.id.comment_indicator);
        }
    }

}
