/*
 * Fills one row of a student comment list from a CommentItemData: author and avatar, text, star
 * score, date, images, praise count, reply, tags and a selection checkbox. The view calls bind for
 * each row, and bind runs fillData, which calls a chain of private bind steps on the same view.
 * These steps only set or clear view state, so a row bound again shows nothing left over from the
 * previous item. loadPraiseState also writes the stored praise state back into the item, and it
 * runs before the count is drawn. The tag-name map is built once in the constructor and shared by
 * every bind.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.mvp.presenter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.comment.db.CommentDb;
import cn.callalin.android.mars.refactor.business.comment.http.ConfigPlaceToken;
import cn.callalin.android.mars.refactor.business.comment.model.CommentItemData;
import cn.callalin.android.mars.refactor.business.comment.model.CommentPraiseEntity;
import cn.callalin.android.mars.refactor.business.comment.model.TagStat;
import cn.callalin.android.mars.refactor.business.comment.mvp.view.MultiLineTagsView;
import cn.callalin.android.mars.refactor.business.jiaxiao.adapter.CommentAdapter;
import cn.callalin.android.mars.refactor.business.jiaxiao.model.SelectStateModel;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.MarsStudentCommentListItemView;
import cn.callalin.android.mars.uicore.view.CustomGridView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CommentListItemPresenter extends BasePresenter<MarsStudentCommentListItemView, CommentItemData> {
    /**
     * Line limit of the tag view while collapsed; bindArrowClick switches between this value and
     * 20.
     */
    private static final int SINGLE_LINE = 1;
    private static final int NO_LINE = 0;

    /**
     * Shows createTime at day precision only, with no time of day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private CommentAdapter.OnItemContentClickListener contentClickListener;

    /**
     * Filled once from the constructor's tag list and never changed; if it is empty, bindTags
     * hides the tags for every item.
     */
    private Map<String, String> tagNames; // key, chinese name

    /**
     * Set from outside through setItemClickListener; it is told only after a row's selection has
     * been toggled and written back to the item.
     */
    private View.OnClickListener itemClickListener;

    @Override
    public void bind(CommentItemData model) {
        fillData(model);
    }

    /**
     * When two TagStat entries share a key, the later name wins; a null or empty list leaves the
     * map empty.
     */
    public CommentListItemPresenter(MarsStudentCommentListItemView view,
                                    CommentAdapter.OnItemContentClickListener contentClickListener,
                                    List<TagStat> tagStatList) {
        super(view);
        this.contentClickListener = contentClickListener;
        tagNames = new HashMap<>();
        if (CollectionUtils.isNotEmpty(tagStatList)) {
            for (TagStat tagStat : tagStatList) {
                tagNames.put(tagStat.getKey(), tagStat.getCname());
            }
        }
    }

    public void fillData(final CommentItemData data) {
        //显示用户头像和昵称
        bindUserInfo(data);

        // 评论内容
        view.getTvCommentContent().setText(data.getContent());
        // 评分
        view.getViewScorestaritem().setRating(data.getAvgScore());
        // One decimal with the 分 suffix, so an average of 4 shows as "4.0分".
        view.getTvScore().setText(String.format(Locale.CHINA, "%.1f分", data.getAvgScore()));
        // 评论时间
        view.getTvCommentDate().setText(dateFormat.format(data.getCreateTime()));

        bindEssenceIcon(data);

        bindImages(data);

        // Must run before the count is set on the next line, because loadPraiseState may raise the
        // item's zanCount.
        bindPraise(data);

        view.getTvZanCount().setText(String.valueOf(data.getZanCount()));

        bindReply(data);

        // Hides the divider under the last item of the list.
        view.getBottomDivider().setVisibility(data.isLast() ? View.GONE : View.VISIBLE);

        bindTags(data);
        bindSelectState(data);
    }

    private void bindUserInfo(CommentItemData data) {
        if (data.isAnonymity()) {
            // An anonymous author gets one of two fixed avatars, chosen by whether the absolute
            // hash of the user id is even, so the same user always gets the same one.
            if(Math.abs(data.getUserId().hashCode()) % 2 == 0){
                view.getIvUserLogo().displayImage("http://avatar-cdn.example/default-avatar/niming_icon_lanse.png", -1);
            }else {
                view.getIvUserLogo().displayImage("http://avatar-cdn.example/default-avatar/niming_icon_chengse.png", -1);
            }
            view.getTvCommentTitle().setText("匿名用户");
        } else {

            view.getIvUserLogo().displayImage(data.getAvatar(), R.drawable.user__default_avatar);
            view.getTvCommentTitle().setText(data.getNickname());
        }
    }

    private void bindEssenceIcon(CommentItemData data) {
        // 评论精华的标志
        view.getJinghuaIcon().setVisibility(data.isJinghua() ? View.VISIBLE : View.GONE);
    }

    private void bindImages(final CommentItemData data) {
        if (CollectionUtils.isNotEmpty(data.getImages())) {
            List<View> previews = new ArrayList<>();

            for (int i = 0; i < data.getImages().size(); i++) {
                // 设置图片
                CallalinImageView imageLayout = new CallalinImageView(view.getContext());
                imageLayout.setScaleType(ImageView.ScaleType.CENTER_CROP);

                if (data.getDianpingId() > 0) {
                    imageLayout.displayImage(data.getImages().get(i), R.drawable.mars_student__ic_image_loading);
                } else {
                    imageLayout.displayImage("file:///" + data.getImages().get(i), R.drawable.mars_student__ic_image_loading);
                }
                // FrameLayout.LayoutParams takes pixels, so each preview starts as a 100 by 100
                // pixel cell; the grid view may still resize it.
                imageLayout.setLayoutParams(new FrameLayout.LayoutParams(100, 100));
                previews.add(imageLayout);
            }
            view.getGridviewImage().display(previews);
        } else {
            // Passing null clears previews left by a previously bound item.
            view.getGridviewImage().display(null);
        }

    }

    private void bindPraise(final CommentItemData data) {
        if (data.getDianpingId() > 0) {
            view.getLayoutPraise().setVisibility(View.VISIBLE);
            loadPraiseState(data);
            view.getIvHeart().setImageResource(R.drawable.comment__zan_normal);
        } else {
            view.getLayoutPraise().setVisibility(View.GONE);
        }


        // Image taps are forwarded only for stored comments that have images and a listener;
        // otherwise the listener is cleared so a rebound row does not report taps for an earlier
        // item.
        if (CollectionUtils.isNotEmpty(data.getImages()) && data.getDianpingId() > 0 && contentClickListener != null) {
            view.getGridviewImage().setOnGridViewClickListener(new CustomGridView.OnGridItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    contentClickListener.onItemContentClick(data, index);
                }
            });
        } else {
            view.getGridviewImage().setOnGridViewClickListener(null);
        }
    }

    /**
     * With no signed-in user, nothing is read and the item's own praise flag and count stay as
     * they are.
     */
    private void loadPraiseState(CommentItemData data) {
        if (AccountManager.getInstance().getCurrentUser() != null) {
            CommentPraiseEntity entity = CommentDb.getInstance().findPraise(AccountManager.getInstance().getCurrentUser().getCallalinId(), data.getDianpingId(), ConfigPlaceToken.COACH_PLACE_TOKEN);
            if (entity != null) {
                data.setIsPraise(true);

                // Keeps the larger of the stored and server counts, so the count a user just
                // raised on this device does not drop back to a lower server figure.
                if (entity.zanCount > data.getZanCount()) {
                    data.setZanCount(entity.zanCount);
                }
            }
        }
    }

    private void bindReply(CommentItemData data) {
        // 根据评论类型显示评论内容是否为一行,一级只能显示一行，二级可以显示多行
        if (data.getCommentType() == 2) {
            view.getReplyText().setSingleLine(false);
        } else {
            view.getReplyText().setSingleLine(true);
            view.getReplyText().setEllipsize(TextUtils.TruncateAt.END);
        }
        // With no reply text, the line is hidden and its single-line setting has no visible
        // effect.
        if (StringUtils.isEmpty(data.getReply())) {
            view.getReplyText().setVisibility(View.GONE);
        } else {
            view.getReplyText().setVisibility(View.VISIBLE);
            String replyName = data.getReplyName() + " : ";
            SpannableString spannableString = new SpannableString(replyName + data.getReply());
            int color = view.getContext().getResources().getColor(R.color.mars__black_333333);
            // Only the "name : " prefix is coloured; for name "Coach" the prefix "Coach : " covers
            // characters 0 to 8 and the reply text keeps the default colour.
            spannableString.setSpan(new ForegroundColorSpan(color), 0, replyName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.getReplyText().setText(spannableString);
        }
    }

    private void bindTags(final CommentItemData data) {
        // Tags are shown only for comments of type 2, and only when the item has tag keys and
        // names are known.
        if (CollectionUtils.isNotEmpty(data.getTags()) && CollectionUtils.isMapNotEmpty(tagNames) && data.getCommentType() == 2) {
            bindSelectedTags(data);
        } else {
            hideTags();
        }
    }

    private void bindSelectedTags(CommentItemData data) {
        List<String> selectedTags = new ArrayList<>();
        boolean hasSelectTag = false;
        // Keys with no known name are dropped, and the selected tag is moved to the front so index
        // 0 can be highlighted; tags [a, b, c] with selectTag b give names [B, A, C].
        for (String key : data.getTags()) {
            if (tagNames.containsKey(key)) {
                if (key.equals(data.getSelectTag())) {
                    selectedTags.add(0, tagNames.get(key));
                    hasSelectTag = true;
                } else {
                    selectedTags.add(tagNames.get(key));
                }
            }
        }
        // Every key may be unknown, which leaves the list empty and hides the tags.
        if (CollectionUtils.isNotEmpty(selectedTags)) {
            bindTagView(data, selectedTags, hasSelectTag);
        } else {
            hideTags();
        }
    }

    private void bindTagView(final CommentItemData data, List<String> selectedTags, boolean hasSelectTag) {
        // The arrow starts hidden and is shown only from the measure callback, after the tags turn
        // out not to fit on one line.
        view.getIvArrow().setVisibility(View.GONE);
        view.getTagsView().setVisibility(View.VISIBLE);

        // The callback is registered before the line count and tag list are applied.
        view.getTagsView().setOnFinishMeasureListener(new MultiLineTagsView.OnFinishMeasureListener() {
            @Override
            public void onMeasureFinished() {
                bindArrow(data);
            }
        });

        if (hasSelectTag) {
            view.getTagsView().setSelectIndex(0);
        }
        view.getTagsView().setTagMaxLineCount(SINGLE_LINE);
        view.getTagsView().setTagList(selectedTags);
    }

    private void bindArrow(final CommentItemData data) {
        if (!view.getTagsView().isCanShowAllTags()) {
            bindArrowClick(data);
        } else {
            view.getIvArrow().setVisibility(View.GONE);
        }
    }

    private void bindArrowClick(final CommentItemData data) {
        view.getIvArrow().setVisibility(View.VISIBLE);
        view.getIvArrow().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view.getTagsView().isCollapsed()) {
                    // Expanding raises the limit to 20 lines, not an unlimited count.
                    view.getTagsView().setTagMaxLineCount(20);
                    view.getIvArrow().setImageResource(R.drawable.jiakao_ic_jiantou_shouqi);
                } else {
                    view.getTagsView().setTagMaxLineCount(SINGLE_LINE);
                    view.getIvArrow().setImageResource(R.drawable.jiakao_ic_jiantou);
                }
                // The collapse flag is flipped only after the line count and icon have been
                // switched, based on the state read at the start of the click.
                view.getTagsView().setStateCollapse(!view.getTagsView().isCollapsed());
            }
        });
    }

    private void hideTags() {
        view.getIvArrow().setVisibility(View.GONE);
        view.getTagsView().setVisibility(View.GONE);
    }

    private void bindSelectState(final CommentItemData data) {
        // A null state hides the checkbox and sets no click listener for the row.
        if (data.getSelectStateModel() == null) {
            view.getTvSelect().setVisibility(View.GONE);
        } else {
            switch (data.getSelectStateModel()) {
                case DISABLE:
                    view.getTvSelect().setVisibility(View.GONE);
                    break;
                case NOT_SELECT:
                    view.getTvSelect().setVisibility(View.VISIBLE);
                    view.getTvSelect().setSelected(false);
                    break;
                case SELECTED:
                    view.getTvSelect().setVisibility(View.VISIBLE);
                    view.getTvSelect().setSelected(true);
                    break;
                default:
                    break;

            }

            // The listener reads the item's state at click time, so it ignores taps once the state
            // has become DISABLE, even if it was selectable when bound.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.getSelectStateModel() == SelectStateModel.DISABLE) {
                        return;
                    }
                    view.getTvSelect().setSelected(!view.getTvSelect().isSelected());
                    // The new checkbox state is written back to the item, so a later bind of the
                    // same data shows the same selection.
                    data.setSelectStateModel(view.getTvSelect().isSelected() ? SelectStateModel.SELECTED : SelectStateModel.NOT_SELECT);
                    if(itemClickListener != null){
                        itemClickListener.onClick(view.getTvSelect());
                    }
                }
            });
        }
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
