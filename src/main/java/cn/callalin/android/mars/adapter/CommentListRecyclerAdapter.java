/*
 * Backs a RecyclerView of comments that can start with a header row. Each entry is an ItemWrapper
 * whose itemType picks both the inflated layout and the binding branch. Comment rows show the
 * author, stars, date, costs, text, image thumbnails and either the reply text or a reply button,
 * and they pass phone, reply and image taps to an OnItemContentClickListener. The header row shows
 * score statistics, tags and a strip of filter indicators. Tapping an indicator moves the
 * highlight, reports its key to the CommentIndicatorClickListener and stores it in key, so later
 * binds highlight the same indicator. Callers own the list through setDataList and addDataList,
 * and neither method notifies the view.
 */
package cn.callalin.android.mars.adapter;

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

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.common.api.pojo.Comment;
import cn.callalin.android.mars.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.business.comment.model.InfoStat;
import cn.callalin.android.mars.refactor.business.comment.model.ScoreStat;
import cn.callalin.android.mars.refactor.business.comment.model.TagStat;
import cn.callalin.android.mars.refactor.business.comment.mvp.model.CommentHeaderInfo;
import cn.callalin.android.mars.refactor.business.comment.mvp.presenter.CommentScoreItemPresenter;
import cn.callalin.android.mars.refactor.business.comment.mvp.view.CommentIndicatorItemView;
import cn.callalin.android.mars.refactor.business.comment.mvp.view.CommentScoreItemView;
import cn.callalin.android.mars.refactor.common.utils.ImageUtils;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.mars.uicore.view.CustomGridView;
import cn.callalin.android.mars.uicore.view.FiveStarView;
import cn.callalin.android.saturn.core.topiclist.widget.MultiLineTagsView;

import imageloader.ImageLoader2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CommentListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Key of the all-comments indicator, and the initial value of key. onBindViewHolder inserts
     * this indicator whenever the server's first indicator has a different key.
     */
    public static final String ALL_KEY = "ALL";

    private static final String DEFAULT_AVATAR_URL = "http://image.example/201168/0/ebb6c5c2-3877-41f4-a1c9-2352e8475b44/original";
    /**
     * Key of the indicator to highlight. It is public, so callers can preselect a filter before
     * the header binds.
     */
    public String key = ALL_KEY;
    private CommentIndicatorClickListener indicatorClickListener;
    private List<ItemWrapper> dataList = new ArrayList<>();
    /**
     * Formats each comment's creation time as year-month-day. The instance is shared by every
     * comment row bound by this adapter.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * When false, a comment without a reply shows no reply button.
     */
    private boolean showReply = true;
    /**
     * Header indicator that currently carries the highlight. A tap restyles it grey before
     * highlighting the tapped indicator.
     */
    private CommentIndicatorItemView selectedIndicatorView;

    private UserRole role;

    public void setShowReply(boolean showReply) {
        this.showReply = showReply;
    }

    /**
     * Holds one payload per row, set by the constructor that is used: a comment, or a header info.
     * The other field stays null.
     */
    public static class ItemWrapper {
        public static final int TYPE_HEADER = 0;
        public static final int TYPE_COMMENT = 1;

        @Retention(RetentionPolicy.SOURCE)
        private @interface ItemType {
        }

        public
        @ItemType
        int itemType;
        public Comment comment;
        public CommentHeaderInfo headerInfo;

        public ItemWrapper(@ItemType int itemType, Comment comment) {
            this.itemType = itemType;
            this.comment = comment;
        }

        public ItemWrapper(@ItemType int itemType, CommentHeaderInfo headerInfo) {
            this.itemType = itemType;
            this.headerInfo = headerInfo;
        }
    }

    /**
     * Every callback receives the adapter position captured when the row was bound.
     */
    public interface OnItemContentClickListener {
        void onReplyClick(TextView replyBtn, int position, Comment comment);

        void onPhoneClick(int position);

        void onImageClick(int position, int index);
    }

    private OnItemContentClickListener contentClickListener = null;


    @Override
    public int getItemViewType(int position) {
        // The wrapper's itemType serves directly as the view type, so onCreateViewHolder only
        // knows TYPE_HEADER and TYPE_COMMENT.
        return dataList.get(position).itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == ItemWrapper.TYPE_COMMENT) {
            viewHolder = new CommentBaseViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mars__item_comment_recycler, parent, false));
        } else if (viewType == ItemWrapper.TYPE_HEADER) {
            viewHolder = new HeadViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mars_student__comment_activity_header, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemWrapper itemWrapper = dataList.get(position);
        if (itemWrapper.itemType == ItemWrapper.TYPE_COMMENT) {
            CommentBaseViewHolder viewHolder = (CommentBaseViewHolder) holder;
            final Comment itemData = itemWrapper.comment;
            viewHolder.titleView.setText(itemData.getNickname());
            // An anonymous comment shows the fixed default avatar in place of the author's own
            // avatar.
            final String avatar = itemData.isAnonymity() ? DEFAULT_AVATAR_URL : itemData.getAvatar();
            ImageUtils.setAvatar(viewHolder.avatarView, avatar);
            viewHolder.ratingView.setRating(itemData.getAvgScore());
            viewHolder.dateView.setText(dateFormat.format(itemData.getCreateTime()));
            String days = itemData.getTakeDriveLicenseLengthTime() + "";
            // The cost bar is hidden only when both the register price and the extra price are 0.
            if (itemData.getRegisterPrice() == 0 && itemData.getExtraPrice() == 0) {
                viewHolder.costLayout.setVisibility(View.GONE);
            } else {
                viewHolder.costLayout.setVisibility(View.VISIBLE);
            }
            // A licence duration of 0 shows a grey "--" here. Otherwise the register price is
            // shown in orange, e.g. a price of 3800 becomes "￥3800元".
            if (itemData.getTakeDriveLicenseLengthTime() == 0) {
                viewHolder.registerCostsView.setText("--");
                viewHolder.registerCostsView.setTextColor(Color.parseColor("#999999"));
            } else {
                viewHolder.registerCostsView.setText("￥" + itemData.getRegisterPrice() + "元");
                viewHolder.registerCostsView.setTextColor(Color.parseColor("#ff8000"));
            }
            // INVISIBLE keeps the days views' space in the layout when the duration is 0.
            // Otherwise otherCostsView shows the day count, e.g. 45 becomes "45天".
            if (itemData.getTakeDriveLicenseLengthTime() == 0) {
                viewHolder.spendDaysView.setVisibility(View.INVISIBLE);
                viewHolder.otherCostsView.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.spendDaysView.setVisibility(View.VISIBLE);
                viewHolder.otherCostsView.setVisibility(View.VISIBLE);
                viewHolder.otherCostsView.setText(String.format("%s天", days));
                viewHolder.otherCostsView.setTextColor(Color.parseColor("#ff8000"));
            }
            viewHolder.contentView.setText(itemData.getContent());
            if (itemData.isJinghua()) {
                viewHolder.jinghuaIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.jinghuaIcon.setVisibility(View.GONE);
            }

            List<String> images = itemData.getImages();
            // The grid is rebuilt on every bind. Each URL gets a new wrap-content CENTER_CROP
            // image view that loads a 180x180 thumbnail with a placeholder drawable.
            if (images != null && !images.isEmpty()) {
                viewHolder.imageGrid.setVisibility(View.VISIBLE);
                List<View> imageViews = new ArrayList();
                CallalinImageView imageView;
                for (String url1 : images) {
                    imageView = new CallalinImageView(viewHolder.itemView.getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
                    ImageLoader2.displayImage(imageView, MarsCoreUtils.buildThumbnailUrl(url1, 180, 180), R.drawable.mars__load_default);
                    imageViews.add(imageView);
                }
                viewHolder.imageGrid.display(imageViews);
            } else {
                viewHolder.imageGrid.setVisibility(View.GONE);
            }

            viewHolder.subjectView.setText(itemData.getSubjectInfo());
            // With no reply, the reply text is hidden and the button appears only when showReply
            // is set. With a reply, the button is always hidden.
            if (TextUtils.isEmpty(itemData.getReply())) {
                viewHolder.replyTextView.setVisibility(View.GONE);
                if (showReply) {
                    viewHolder.replyButton.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.replyButton.setVisibility(View.GONE);
                }
            } else {
                viewHolder.replyTextView.setVisibility(View.VISIBLE);
                viewHolder.replyButton.setVisibility(View.GONE);
                String replyName = itemData.getReplyName();
                String replyStr = itemData.getReply();
                // The span covers the name plus the colon after it. Example: name "abc" gives
                // "abc: ok", and the span from 0 to 4 colours "abc:".
                String s = replyName + ": " + replyStr;
                SpannableString spannableString = new SpannableString(s);
                spannableString.setSpan(new ForegroundColorSpan(viewHolder.itemView.getContext().getResources()
                        .getColor(R.color.mars__primary_color)), 0, replyName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.replyTextView.setText(spannableString);
            }
            // Anonymous comments get no phone button.
            viewHolder.phoneButton.setVisibility(itemData.isAnonymity() ? View.GONE : View.VISIBLE);
            // Listeners capture this bind's position and comment.
            bindItemClicks(viewHolder, position, itemData);
        } else if (itemWrapper.itemType == ItemWrapper.TYPE_HEADER) {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            CommentHeaderInfo headerInfo = itemWrapper.headerInfo;
            // Null header info means there is no score yet, so only the no-score text is shown.
            if (headerInfo != null) {
                headViewHolder.noScoreView.setVisibility(View.GONE);
                headViewHolder.scoreLayout.setVisibility(View.VISIBLE);
                headViewHolder.scoreCountView.setText(headerInfo.getDianpingCount() + "人评分");
                headViewHolder.scoreView.setText(String.valueOf(headerInfo.getScore()));
                List<ScoreStat> scoreStatList = headerInfo.getScoreStatList();
                // The score panel is cleared and refilled with one row per ScoreStat, each filled
                // by its own presenter.
                if (CollectionUtils.isNotEmpty(scoreStatList)) {
                    headViewHolder.scorePanel.removeAllViews();
                    for (ScoreStat scoreStat : scoreStatList) {
                        CommentScoreItemView commentScoreItemView = CommentScoreItemView.inflate(headViewHolder.scorePanel);
                        CommentScoreItemPresenter presenter = new CommentScoreItemPresenter(commentScoreItemView);
                        presenter.showScoreStat(scoreStat);
                        headViewHolder.scorePanel.addView(commentScoreItemView);
                    }
                }
                if (CollectionUtils.isNotEmpty(headerInfo.getTagStatList())) {
                    headViewHolder.tagsView.setVisibility(View.VISIBLE);
                    List<String> tagStatList = new ArrayList<>();
                    for (TagStat tagStat : headerInfo.getTagStatList()) {
                        // Each tag reads as its name, two spaces, then its count, e.g. "fast  12".
                        tagStatList.add(tagStat.getCname() + "  " + tagStat.getCount());
                    }
                    headViewHolder.tagsView.setTagList(tagStatList);
                } else {
                    headViewHolder.tagsView.setVisibility(View.GONE);
                }
                List<InfoStat> infoStatList = headerInfo.getInfoStatList();
                if (CollectionUtils.isNotEmpty(infoStatList)) {
                    InfoStat firstInfoStat = infoStatList.get(0);
                    // add inserts into the header's own list. Checking the first key stops a
                    // second "all" entry from being added when the same header binds again. The
                    // inserted entry carries the total comment count.
                    if (!ALL_KEY.equals(firstInfoStat.getKey())) {
                        InfoStat infoStat = new InfoStat();
                        infoStat.setCname("全部评价");
                        infoStat.setCount(headerInfo.getDianpingCount());
                        infoStat.setKey(ALL_KEY);
                        infoStatList.add(0, infoStat);
                    }
                    // Indicators are rebuilt on every bind. The one whose key equals key is drawn
                    // dark with its underline shown and becomes selectedIndicatorView.
                    headViewHolder.indicatorPanel.removeAllViews();
                    for (int i = 0, infoStatListSize = infoStatList.size(); i < infoStatListSize; i++) {
                        final InfoStat infoStat = infoStatList.get(i);
                        CommentIndicatorItemView indicatorItemView = CommentIndicatorItemView.inflate(headViewHolder.indicatorPanel);
                        indicatorItemView.getName().setText(infoStat.getCname());
                        indicatorItemView.getCount().setText(String.valueOf(infoStat.getCount()));
                        if (key.equals(infoStat.getKey())) {
                            indicatorItemView.getName().setTextColor(Color.parseColor("#333333"));
                            indicatorItemView.getCount().setTextColor(Color.parseColor("#333333"));
                            indicatorItemView.getLine().setVisibility(View.VISIBLE);
                            selectedIndicatorView = indicatorItemView;
                        }
                        // On tap, the previous selection turns grey and loses its underline, and
                        // the tapped indicator is highlighted and becomes the selection. The
                        // listener then gets its key and cname.
                        indicatorItemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectedIndicatorView.getName().setTextColor(Color.parseColor("#999999"));
                                selectedIndicatorView.getCount().setTextColor(Color.parseColor("#999999"));
                                selectedIndicatorView.getLine().setVisibility(View.GONE);
                                CommentIndicatorItemView itemView = (CommentIndicatorItemView) v;
                                itemView.getName().setTextColor(Color.parseColor("#333333"));
                                itemView.getCount().setTextColor(Color.parseColor("#333333"));
                                itemView.getLine().setVisibility(View.VISIBLE);
                                selectedIndicatorView = itemView;
                                if (indicatorClickListener != null) {
                                    indicatorClickListener.onClick(infoStat.getKey(), infoStat.getCname());
                                    // Storing the key makes the next header bind highlight this
                                    // same indicator.
                                    key = infoStat.getKey();
                                }
                            }
                        });
                        headViewHolder.indicatorPanel.addView(indicatorItemView);
                    }
                }
            } else {
                headViewHolder.noScoreView.setVisibility(View.VISIBLE);
                headViewHolder.scoreLayout.setVisibility(View.GONE);
            }
        }
    }

    public interface CommentIndicatorClickListener {

        void onClick(String infoStatKey, String cname);
    }

    /**
     * Returns the adapter so the call can be chained.
     */
    public CommentListRecyclerAdapter setIndicatorClickListener(CommentIndicatorClickListener indicatorClickListener) {
        this.indicatorClickListener = indicatorClickListener;
        return this;
    }

    /**
     * Views of the header layout, looked up once when the holder is created.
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

    /**
     * Views of one comment row, looked up once when the holder is created.
     */
    public class CommentBaseViewHolder extends RecyclerView.ViewHolder {
        private CallalinCircleImageView avatarView = null;        //用户头像
        private CustomGridView imageGrid = null;
        private TextView titleView = null;                       //标头
        private FiveStarView ratingView = null;                 //评分
        private TextView dateView = null;                       //日期
        private LinearLayout costLayout = null;                 //收费信息栏
        private TextView registerCostsView = null;               //报名费用
        private TextView otherCostsView = null;
        private TextView spendDaysView = null;                  //学习时长
        private TextView contentView = null;                     //描述内容
        private TextView subjectView = null;                     //课程
        private TextView phoneButton = null;                       //打电话
        private TextView replyButton = null;                       //我要回复
        private TextView replyTextView = null;                     //教练回复
        private View jinghuaIcon = null;

        public CommentBaseViewHolder(View itemView) {
            super(itemView);
            avatarView = (CallalinCircleImageView) itemView.findViewById(R.id.iv_user_logo);
            imageGrid = (CustomGridView) itemView.findViewById(R.id.gridview_image);
            titleView = (TextView) itemView.findViewById(R.id.tv_comment_title);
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
            replyTextView = (TextView) itemView.findViewById(R.id.reply_text);
            jinghuaIcon = itemView.findViewById(R.id.jinghua_icon);
        }
    }

    /**
     * With no content listener set, the method returns before attaching anything.
     */
    private void bindItemClicks(final CommentBaseViewHolder holder, final int position, final Comment itemData) {
        if (contentClickListener == null) {
            return;
        }

        holder.phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, not one read when the tap happens.
                contentClickListener.onPhoneClick(position);
            }
        });

        holder.replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentClickListener.onReplyClick((TextView) v, position, itemData);
            }
        });

        holder.imageGrid.setOnGridViewClickListener(new CustomGridView.OnGridItemClickListener() {
            @Override
            public void onGridItemClick(int pos) {
                // pos is the image's index inside the grid and is passed on together with the row
                // position.
                contentClickListener.onImageClick(position, pos);
            }
        });

    }


    /**
     * Replaces the backing list by reference and does not notify, so the caller must call a notify
     * method afterwards.
     */
    public void setDataList(List<ItemWrapper> dataList) {
        this.dataList = dataList;
    }

    /**
     * Appends in place to the current list, which may be a list the caller handed over through
     * setDataList.
     */
    public void addDataList(List<ItemWrapper> dataList) {
        this.dataList.addAll(dataList);
    }

    public List<ItemWrapper> getDataList() {
        return dataList;
    }

    public void setOnItemContentClickListener(OnItemContentClickListener listener) {
        this.contentClickListener = listener;
    }


    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever the items before it change.
        return position;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setRole(UserRole role) {
        this.role = role;
    }
}
