/*
 * Fills the comment list header. With null info it shows the "no score" text; otherwise it shows
 * the total rater count, the overall score, one row per score stat, and tag chips led by a
 * synthetic "全部" tag. The key given at construction preselects the tag whose key equals it. Tag
 * taps are forwarded with the TagStat at that position to an optional
 * CommentIndicatorClickListener. After the tags view is measured, setupLookMoreButton adds a
 * toggle that switches between COLLAPSED_TAG_LINES and twenty visible lines.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.presenter;

import cn.callalin.android.core.utils.CollectionUtils;

import app.presenter.BasePresenter2;

import android.view.View;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.CommentListHeaderView;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.CommentScoreItemView;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.utils.Utils;
import cn.callalin.android.mars.coach.business.tools.comment.model.ScoreStat;
import cn.callalin.android.mars.coach.business.tools.comment.model.TagStat;
import cn.callalin.android.mars.coach.business.tools.comment.mvp.model.CommentHeaderInfo;
import cn.callalin.android.mars.coach.business.tools.comment.mvp.view.MultiLineTagsView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CommentListHeaderPresenter extends BasePresenter2<CommentListHeaderView, CommentHeaderInfo> {

    /**
     * Line cap used when tags first appear and again each time they are collapsed.
     */
    public static final int COLLAPSED_TAG_LINES = 2;
    /**
     * Key given to the synthetic "全部" tag; constructing with this key preselects index 0.
     */
    public static final String ALL_TAG_KEY = "ALL";
    /**
     * Optional. When it is null, tag taps do nothing. It is set through the chaining setter.
     */
    public CommentIndicatorClickListener indicatorClickListener;
    /**
     * Compared with each tag key using equals, so a null key preselects no tag.
     */
    public String key;

    /**
     * CommentListHeaderPresenter
     *
     * @param key 需要选中的标签的key
     */
    public CommentListHeaderPresenter(CommentListHeaderView commentListHeaderView, String key) {
        super(commentListHeaderView);
        this.key = key;
    }

    /**
     * Registered only when tags overflow and are collapsed at measure time. Each click swaps the
     * label text, the line limit and the arrow image between the expanded and collapsed states.
     */
    private void setupLookMoreButton() {
        // 当标签不可以显示全部标签, 并且标签的状态为收起状态, 则展示出"看更多"按钮
        if (!view.getTagsView().isCanShowAllTags() && view.getTagsView().isStateCollapse()) {
            view.getLlLookMore().setVisibility(View.VISIBLE);
            view.getLlLookMore().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 当前为收起状态, 需要展开
                    if (view.getTagsView().isStateCollapse()) {
                        view.getTvLookMore().setText("收起更多");

                        view.getTagsView().setTagMaxLineCount(20);
                        view.getIvArrow().setImageResource(2131231247);
                    } else {
                        view.getTvLookMore().setText("展开更多");
                        view.getTagsView().setTagMaxLineCount(COLLAPSED_TAG_LINES);
                        view.getIvArrow().setImageResource(2131231246);
                    }

                    // Flipping last means the next click takes the other branch, so the button
                    // keeps toggling.
                    view.getTagsView().setStateCollapse(!view.getTagsView().isStateCollapse());
                }
            });
        }
    }

    @Override
    public void bind(CommentHeaderInfo info) {
        // With null info the score layout is hidden and tags and score rows are left as they were.
        if (info == null) {
            // 暂无评分
            view.getTvHasNoScore().setVisibility(View.VISIBLE);
            view.getScoreLayout().setVisibility(View.GONE);
            return;
        }

        // 显示评分
        view.getTvHasNoScore().setVisibility(View.GONE);
        view.getScoreLayout().setVisibility(View.VISIBLE);

        int count = info.getDianpingCount();
        // For 35 ratings this builds "总共有<font color=\"#FF8040\">35人</font>评分". Utils.toSpanned
        // then turns the font tag into the coloured number.
        String desc = String.format(Locale.CHINA, "总共有<font color=\"#FF8040\">%d人</font>评分", count);
        view.getTvScoreCount().setText(Utils.toSpanned(desc));
        view.getTvScore().setText(String.valueOf(info.getScore()));

        // Score rows are rebuilt, and the panel is cleared first, so each bind shows one set.
        addScoreItems(info);
        setupTags(info);
    }

    /**
     * Adds one CommentScoreItemView per ScoreStat in list order, each bound by its own
     * CommentScoreItemPresenter. A null or empty list leaves the panel empty.
     */
    private void addScoreItems(CommentHeaderInfo info) {
        List<ScoreStat> scoreStats = info.getScoreStatList();
        view.getLayoutInfoScorePanel().removeAllViews();

        if (CollectionUtils.isNotEmpty(scoreStats)) {
            for (ScoreStat scoreStat : scoreStats) {
                CommentScoreItemView commentScoreItemView =
                        CommentScoreItemView.newInstance(view.getLayoutInfoScorePanel());

                CommentScoreItemPresenter itemPresenter =
                        new CommentScoreItemPresenter(commentScoreItemView);

                itemPresenter.bind(scoreStat);
                view.getLayoutInfoScorePanel().addView(commentScoreItemView);
            }
        }
    }

    private void setupTags(CommentHeaderInfo info) {
        view.getTagsView().setCanShowAllTags(true);
        // A null tag list stays null and skips the whole tag block, so tag visibility is left
        // unchanged.
        final List<TagStat> list = info.getTotalTagList() == null
                ? null : new ArrayList<TagStat>(info.getTotalTagList());
        if (CollectionUtils.isNotEmpty(list)) {
            view.getTagsView().setVisibility(View.VISIBLE);
            view.getTagsView().setTagMaxLineCount(COLLAPSED_TAG_LINES);

            TagStat allStat = new TagStat();
            allStat.setCname("全部");
            // The "全部" count is the total number of ratings, not a sum of the tag counts.
            allStat.setCount(info.getDianpingCount());
            allStat.setKey(ALL_TAG_KEY);
            // This inserts into a copy of the info's list at index 0, so tag positions match list
            // positions. Binding the same info twice still yields a single "全部".
            list.add(0, allStat);

            List<String> tagList = new ArrayList<>();
            for (TagStat stat : list) {
                tagList.add(stat.getCname() + "  " + stat.getCount());
                // indexOf finds this same object, so the selected index is the tag's position in
                // the copied list, with "全部" at 0. If several tags match, the last one is
                // selected.
                if (stat.getKey().equals(key)) {
                    // 根据传入的key设置选中的标签
                    view.getTagsView().setSelectIndex(list.indexOf(stat));
                }
            }

            view.getTagsView().setTagList(tagList);
            view.getTagsView().setOnFinishMeasureListener(new MultiLineTagsView.OnFinishMeasureListener() {
                @Override
                public void onFinishMeasure() {
                    setupLookMoreButton();
                }
            });
            view.getTagsView().setOnTagClickListener(new MultiLineTagsView.OnTagClickListener() {
                @Override
                public void onTagClick(int position) {
                    if (indicatorClickListener != null) {
                        // position indexes the copied list, so position 0 reports the synthetic
                        // tag with key ALL.
                        indicatorClickListener.onTagSelected(list.get(position));
                    }
                }
            });
        }
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public CommentListHeaderPresenter setIndicatorClickListener(CommentIndicatorClickListener listener) {
        this.indicatorClickListener = listener;
        return this;
    }

    /**
     * Receives the tapped TagStat, including the synthetic "全部" entry.
     */
    public interface CommentIndicatorClickListener {

        void onTagSelected(TagStat tagStat);
    }
}
