/*
 * Fills the header of a comment list. A null info shows the no-score message; otherwise it shows
 * the rating count as HTML text, the score, one score row per ScoreStat and a tag selector.
 * fillTags prepends a synthetic "全部" tag keyed ALL_KEY, preselects the tag whose key equals the
 * key given at construction, and passes clicked TagStats to an optional listener. After the tag
 * view measures, setupLookMoreButton may show a toggle that switches between two lines and twenty
 * lines.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.mvp.presenter;

import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.comment.model.ScoreStat;
import cn.callalin.android.mars.refactor.business.comment.model.TagStat;
import cn.callalin.android.mars.refactor.business.comment.mvp.model.CommentHeaderInfo;
import cn.callalin.android.mars.refactor.business.comment.mvp.view.MultiLineTagsView;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.CommentListHeaderView;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.CommentScoreItemView;
import cn.callalin.android.mars.refactor.business.jiaxiao.utils.Utils;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CommentListHeaderPresenter extends BasePresenter<CommentListHeaderView, CommentHeaderInfo> {
    /**
     * Key of the synthetic "全部" tag; constructing with this key preselects that tag.
     */
    public static final String ALL_KEY = "ALL";
    private static final int DEFAULT_TAG_LINES = 2;
    /**
     * Compared with each tag's key via equals to choose the preselected tag; if nothing matches,
     * no selection is set.
     */
    private String key;
    /**
     * Optional; when null, tag clicks do nothing.
     */
    private CommentIndicatorClickListener indicatorClickListener;

    @Override
    public void bind(CommentHeaderInfo commentHeaderInfo) {
        showInfo(commentHeaderInfo);
    }

    public CommentListHeaderPresenter(CommentListHeaderView view, String key) {
        super(view);
        this.key = key;
    }

    public void showInfo(final CommentHeaderInfo info) {
        if (info == null) {
            view.getTvHasNoScore().setVisibility(View.VISIBLE);
            view.getScoreLayout().setVisibility(View.GONE);
        } else {
            view.getTvHasNoScore().setVisibility(View.GONE);
            view.getScoreLayout().setVisibility(View.VISIBLE);

            // fill count
            String scoreCntText = String.format(Locale.CHINA, "总共有<font color=\"#FF8040\">%d人</font>评分", info.getDianpingCount());
            view.getTvScoreCount().setText(Utils.fromHtml(scoreCntText));

            // fill rating
            view.getTvScore().setText(String.valueOf(info.getScore()));

            // fill score panel
            fillScorePanel(info);

            // fill tags
            fillTags(info);
        }
    }

    private void fillScorePanel(CommentHeaderInfo info) {
        List<ScoreStat> totalScoreList = info.getScoreStatList();
        if (CollectionUtils.isNotEmpty(totalScoreList)) {
            for (ScoreStat item : totalScoreList) {
                // The panel is not cleared first, so each call appends one row per ScoreStat.
                CommentScoreItemView view = CommentScoreItemView.inflateFromParent(this.view.getLayoutInfoScorePanel());
                CommentScoreItemPresenter presenter = new CommentScoreItemPresenter(view);
                presenter.bindScore(item);
                this.view.getLayoutInfoScorePanel().addView(view);
            }
        }
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public CommentListHeaderPresenter setIndicatorClickListener(CommentIndicatorClickListener clickListener) {
        this.indicatorClickListener = clickListener;
        return this;
    }

    private void fillTags(CommentHeaderInfo info) {
        view.getTagsView().setCanShowAllTags(true);
        final List<TagStat> list = info.getTotalTagList();
        if (CollectionUtils.isNotEmpty(list)) {
            view.getTagsView().setVisibility(View.VISIBLE);
            view.getTagsView().setTagMaxLineCount(2);

            TagStat defaultItem = new TagStat();
            defaultItem.setCname("全部");
            defaultItem.setCount(info.getDianpingCount());
            defaultItem.setKey(ALL_KEY);
            // Inserted at index 0 of the info's own list, so tag-view indices map straight to list
            // positions, with "全部" at 0 and a count equal to the total comment count.
            list.add(0, defaultItem);

            List<String> tagNames = new ArrayList<>();
            for (TagStat tagStat : list) {
                tagNames.add(tagStat.getCname() + "  " + tagStat.getCount());
                // Each tag must have a non-null key, since equals is called on it; a null
                // selection key simply matches nothing.
                if (tagStat.getKey().equals(key)) {
                    view.getTagsView().setSelectIndex(list.indexOf(tagStat));
                }
            }
            view.getTagsView().setTagList(tagNames);
            view.getTagsView().setOnFinishMeasureListener(new MultiLineTagsView.OnFinishMeasureListener() {
                @Override
                public void onMeasureFinished() {
                    setupLookMoreButton();
                }
            });
            view.getTagsView().setOnTagClickListener(new MultiLineTagsView.OnTagClickListener() {
                @Override
                public void onTagClick(int index) {
                    if (indicatorClickListener != null) {
                        // The index includes the synthetic entry, so index 0 passes the ALL_KEY
                        // tag.
                        indicatorClickListener.onClick(list.get(index));
                    }
                }
            });
        }
    }

    /**
     * 查看更多的设置
     * 按钮判断时机:初始measure结束
     */
    private void setupLookMoreButton() {
        if (!view.getTagsView().isCanShowAllTags() && view.getTagsView().isCollapsed()) {
            view.getLlLookMore().setVisibility(View.VISIBLE);
            view.getLlLookMore().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsed goes to 20 lines with the "收起更多" label; expanded goes back to
                    // DEFAULT_TAG_LINES with "展开更多", and the arrow icon is swapped to match.
                    if (view.getTagsView().isCollapsed()) {
                        view.getTvLookMore().setText("收起更多");
                        view.getTagsView().setTagMaxLineCount(20);
                        view.getIvArrow().setImageResource(R.drawable.jiakao_ic_jiantou_shouqi);
                    } else {
                        view.getTvLookMore().setText("展开更多");
                        view.getTagsView().setTagMaxLineCount(DEFAULT_TAG_LINES);
                        view.getIvArrow().setImageResource(R.drawable.jiakao_ic_jiantou);
                    }
                    // The collapsed flag flips only after the line count changes, so the branch
                    // above always reads the state from before the click.
                    view.getTagsView().setStateCollapse(!view.getTagsView().isCollapsed());
                }
            });
        }
    }

    /**
     * Receives the clicked TagStat, including the synthetic one keyed ALL_KEY.
     */
    public interface CommentIndicatorClickListener {
        void onClick(TagStat tagStat);
    }
}
