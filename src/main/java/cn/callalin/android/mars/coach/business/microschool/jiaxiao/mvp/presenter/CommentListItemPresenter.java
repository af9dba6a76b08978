/*
 * Fills one comment row of a list from a comment record: author, text, star score, date, images,
 * praise count, reply, a collapsible tag strip and a selection toggle. The constructor builds a
 * map from tag key to display name, and tag binding depends on it. bind then calls private helpers
 * in a fixed order, each filling one part of the row. Some helpers write back into the record
 * (praise flag and count, select state), so a later bind shows those local changes. The tag arrow
 * is set up only after the tags view reports that it has finished measuring, because only then is
 * it known whether every tag fits.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.presenter;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;

import app.presenter.BasePresenter2;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.adapter.CommentAdapter;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.SelectStateModel;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.MarsStudentCommentListItemView;
import cn.callalin.android.mars.coach.business.tools.comment.db.CommentDb;
import cn.callalin.android.mars.coach.business.tools.comment.http.ConfigPlaceToken;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentItemData;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentPraiseEntity;
import cn.callalin.android.mars.coach.business.tools.comment.model.TagStat;
import cn.callalin.android.mars.coach.business.tools.comment.mvp.view.MultiLineTagsView;
import cn.callalin.android.mars.uicore.view.CustomGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CommentListItemPresenter extends BasePresenter2<MarsStudentCommentListItemView, CommentItemData> {
    public static final int STATE_ON = 1;
    public static final int STATE_OFF = 0;

    /**
     * One formatter per presenter, used to show the creation time as year-month-day only.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public CommentAdapter.OnItemContentClickListener itemContentClickListener;
    public View.OnClickListener onSelectListener;

    /**
     * Keys missing from this map are dropped from a row's tags; if the stats list repeats a key,
     * the later display name wins.
     */
    public Map<String, String> tagNameMap;

    public CommentListItemPresenter(MarsStudentCommentListItemView itemView, CommentAdapter.OnItemContentClickListener itemContentClickListener, List<TagStat> tagList) {
        super(itemView);
        this.itemContentClickListener = itemContentClickListener;
        tagNameMap = new HashMap<>();
        // A null or empty stats list leaves the map empty, and bindTags then hides tags on every
        // row.
        if (CollectionUtils.isNotEmpty(tagList)) {
            for (TagStat tagStat : tagList) {
                tagNameMap.put(tagStat.getKey(), tagStat.getCname());
            }
        }
    }

    @Override
    public void bind(final CommentItemData data) {
        bindUserInfo(data);
        view.getTvCommentContent().setText(data.getContent());
        view.getViewScorestaritem().setRating(data.getAvgScore());

        view.getTvScore().setText(String.format(Locale.CHINA, "%.1f分", data.getAvgScore()));
        view.getTvCommentDate().setText(dateFormat.format(data.getCreateTime()));
        bindImages(data);
        // Must run before the count text is set, because bindPraise can raise the record's
        // zanCount from the local praise store.
        bindPraiseAndImageClick(data);
        view.getTvZanCount().setText(String.valueOf(data.getZanCount()));
        bindReply(data);
        // The last row has no divider under it.
        view.getBottomDivider().setVisibility(data.isLast() ? View.GONE : View.VISIBLE);

        bindTags(data);
        bindSelectState(data);
    }

    private void bindSelectState(final CommentItemData data) {
        // A record with no select state hides the toggle and returns before any row click listener
        // is attached.
        if (null == data.getSelectStateModel()) {
            view.getTvSelect().setVisibility(View.GONE);
            return;
        }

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
        }

        // A click flips the toggle and stores the new state in the record, so a recycled row is
        // restored correctly on the next bind. onSelectListener then receives the toggle view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read from the record at click time, not at bind time.
                if (data.getSelectStateModel() == SelectStateModel.DISABLE) {
                    return;
                }
                view.getTvSelect().setSelected(!view.getTvSelect().isSelected());
                data.setSelectStateModel(view.getTvSelect().isSelected() ? SelectStateModel.SELECTED : SelectStateModel.NOT_SELECT);
                if (null != onSelectListener) {
                    onSelectListener.onClick(view.getTvSelect());
                }
            }
        });
    }

    private void bindTags(CommentItemData data) {
        //选择性的展示标签信息
        if (CollectionUtils.isNotEmpty(data.getTags()) && CollectionUtils.isNotEmpty(tagNameMap) && data.getCommentType() == 2) {
            bindTagList(data);
        } else {
            hideArrowAndTags();
        }
    }

    private void hideArrowAndTags() {
        view.getIvArrow().setVisibility(View.GONE);
        view.getTagsView().setVisibility(View.GONE);
    }

    private void bindUserInfo(CommentItemData data) {
        if (data.isAnonymity()) {
            // An anonymous author gets one of two fixed icons, picked by the parity of the user
            // id's hash, so a given user always gets the same icon.
            if (Math.abs(data.getUserId().hashCode()) % 2 == 0) {
                view.getIvUserLogo().displayImage("http://avatar.example/default-avatar/niming_icon_lanse.png", -1);
            } else {
                view.getIvUserLogo().displayImage("http://avatar.example/default-avatar/niming_icon_chengse.png", -1);
            }
            view.getTvCommentTitle().setText("匿名用户");
        } else {
            view.getIvUserLogo().displayImage(data.getAvatar(), R.drawable.mars_student__ic_default_header);
            view.getTvCommentTitle().setText(data.getNickname());
        }
    }

    private void bindPraise(CommentItemData data) {
        // Runs only when someone is logged in. It looks up a locally stored praise by the current
        // user's id, the comment id and the coach place token. If one is found, the comment is
        // marked praised and the count is never lowered: a server count of 3 with a stored count
        // of 4 shows 4.
        if (AccountManager.getInstance().getCurrentUser() != null) {
            CommentPraiseEntity entity = CommentDb.getInstance().getPraise(
                    AccountManager.getInstance().getCurrentUser().getCallalinId(),
                    data.getDianpingId(),
                    ConfigPlaceToken.coachPlaceToken);
            if (entity != null) {
                data.setIsPraise(true);
                if (entity.zanCount > data.getZanCount()) {
                    data.setZanCount(entity.zanCount);
                }
            }
        }
    }

    private void bindImages(CommentItemData data) {
        if (CollectionUtils.isNotEmpty(data.getImages())) {
            List<CallalinImageView> imageViews = new ArrayList<>();
            for (int i = 0; i < data.getImages().size(); i++) {
                CallalinImageView imgView = new CallalinImageView(view.getContext());
                imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (data.getDianpingId() > 0) {
                    imgView.displayImage(data.getImages().get(i) + "!170.140", R.drawable.mars_student__uploading_img);
                } else {
                    imgView.displayImage("file:///" + data.getImages().get(i), R.drawable.mars_student__uploading_img);
                }
                // Sizes passed to FrameLayout.LayoutParams are in pixels.
                imgView.setLayoutParams(new FrameLayout.LayoutParams(100, 100));
                imageViews.add(imgView);
            }
            view.getGridviewImage().display(imageViews);
        } else {
            // With no images, null is passed so the grid shows nothing from a previous binding.
            view.getGridviewImage().display(null);
        }
    }

    private void bindArrow(CommentItemData data) {
        // Called from the measurement callback; the arrow and its toggle appear only when the tags
        // overflow the current line limit.
        if (!view.getTagsView().isCanShowAllTags()) {
            setArrowToggleListener(data);
        } else {
            view.getIvArrow().setVisibility(View.GONE);
        }
    }

    private void bindReply(CommentItemData data) {
        // Replies on type 2 comments wrap; on other types they stay on one line and end with an
        // ellipsis.
        if (data.getCommentType() == 2) {
            view.getReplyText().setSingleLine(false);
        } else {
            view.getReplyText().setSingleLine(true);
            view.getReplyText().setEllipsize(TextUtils.TruncateAt.END);
        }

        if (StringUtils.isEmpty(data.getReply())) {
            view.getReplyText().setVisibility(View.GONE);
        } else {
            view.getReplyText().setVisibility(View.VISIBLE);

            // Only the name prefix is colored. For a reply name "Coach", the span covers the first
            // 8 characters, "Coach : " (5 plus 3).
            String replyUserName = data.getReplyName() + " : ";
            SpannableString spannableString = new SpannableString(replyUserName + data.getReply());
            int color = view.getContext().getResources().getColor(R.color.mar_student_light_blue);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            spannableString.setSpan(colorSpan, 0, replyUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.getReplyText().setText(spannableString);
        }
    }

    private void bindPraiseAndImageClick(final CommentItemData data) {
        // Praise controls exist only for comments stored on the server, since the praise lookup is
        // keyed by dianpingId.
        if (data.getDianpingId() > 0) {
            view.getLayoutPraise().setVisibility(View.VISIBLE);
            bindPraise(data);
            view.getIvHeart().setImageResource(R.drawable.mars_student__pic_dz_moren);
        } else {
            view.getLayoutPraise().setVisibility(View.GONE);
        }

        //点击图片
        if (CollectionUtils.isNotEmpty(data.getImages()) && data.getDianpingId() > 0 && itemContentClickListener != null) {
            view.getGridviewImage().setOnGridViewClickListener(new CustomGridView.OnGridItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    itemContentClickListener.onItemContentClick(data, position);
                }
            });
        } else {
            view.getGridviewImage().setOnGridViewClickListener(null);
        }
    }

    private void setArrowToggleListener(final CommentItemData data) {
        view.getIvArrow().setVisibility(View.VISIBLE);
        view.getIvArrow().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //折叠状态
                int maxLine;
                // Tapping a collapsed strip expands it to 20 lines and shows the up arrow; tapping
                // an expanded strip shrinks it to 1 line and shows the down arrow. The stored
                // collapse flag is flipped after the change.
                if (view.getTagsView().isStateCollapse()) {
                    maxLine = 20;
                    view.getTagsView().setTagMaxLineCount(maxLine);
                    view.getIvArrow().setImageResource(R.drawable.mars_student__up_arrow);
                } else {
                    maxLine = 1;
                    view.getTagsView().setTagMaxLineCount(maxLine);
                    view.getIvArrow().setImageResource(R.drawable.mars_student__down_arrow);
                }
                view.getTagsView().setStateCollapse(!view.getTagsView().isStateCollapse());
            }
        });
    }

    private void bindTagList(final CommentItemData data) {
        List<String> tagList = new ArrayList<>();
        boolean existSelectTag = false;
        // Unknown keys are skipped and known keys are turned into display names. The selected key
        // is moved to the front so that index 0 marks it: tags [a, b, c] with selectTag b become
        // [B, A, C].
        for (String selectedTag : data.getTags()) {
            if (tagNameMap.containsKey(selectedTag)) {
                if (selectedTag.equals(data.getSelectTag())) {
                    existSelectTag = true;
                    //将标签插入集合第一位
                    tagList.add(0, tagNameMap.get(selectedTag));
                } else {
                    tagList.add(tagNameMap.get(selectedTag));
                }
            }
        }
        // If none of the keys were known, the row looks the same as a row with no tags.
        if (CollectionUtils.isNotEmpty(tagList)) {
            showTags(data, tagList, existSelectTag);
        } else {
            hideArrowAndTags();
        }
    }

    private void showTags(final CommentItemData data, List<String> tagList, boolean existSelectTag) {
        // The arrow starts hidden. The measurement listener is attached before setTagList so that
        // the callback can show the arrow once the line fit is known.
        view.getIvArrow().setVisibility(View.GONE);
        view.getTagsView().setVisibility(View.VISIBLE);
        view.getTagsView().setOnFinishMeasureListener(new MultiLineTagsView.OnFinishMeasureListener() {
            @Override
            public void onFinishMeasure() {
                bindArrow(data);
            }
        });
        //设置选中tag的index
        if (existSelectTag) {
            view.getTagsView().setSelectIndex(0);
        }

        // Each bind starts the strip at a single line.
        view.getTagsView().setTagMaxLineCount(1);
        view.getTagsView().setTagList(tagList);
    }

    /**
     * Receives the toggle view after every selection change on an enabled row.
     */
    public void setOnSelectListener(View.OnClickListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
