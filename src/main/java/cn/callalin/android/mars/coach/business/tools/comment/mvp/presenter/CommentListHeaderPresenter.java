/*
 * Fills the comment list header from a CommentHeaderInfo: overall score and rating count, one
 * score row per ScoreStat, a tag list, and a row of indicators that act as tabs. A null model
 * hides the score layout and shows the no-score text instead. The indicator row starts with an
 * added entry keyed ALL, which begins selected; clicking any indicator moves the highlight to it
 * and reports its key through the listener, so setClickListener has to be called before a click
 * can arrive.
 */
package cn.callalin.android.mars.coach.business.tools.comment.mvp.presenter;

import cn.callalin.android.core.utils.CollectionUtils;

import app.presenter.BasePresenter2;

import android.graphics.Color;
import android.view.View;

import cn.callalin.android.mars.coach.business.tools.comment.model.InfoStat;
import cn.callalin.android.mars.coach.business.tools.comment.model.ScoreStat;
import cn.callalin.android.mars.coach.business.tools.comment.model.TagStat;
import cn.callalin.android.mars.coach.business.tools.comment.mvp.model.CommentHeaderInfo;
import cn.callalin.android.mars.coach.business.tools.comment.mvp.view.CommentIndicatorItemView;
import cn.callalin.android.mars.coach.business.tools.comment.mvp.view.CommentListHeaderView;
import cn.callalin.android.mars.coach.business.tools.comment.mvp.view.CommentScoreItemView;

import java.util.ArrayList;
import java.util.List;

public class CommentListHeaderPresenter extends BasePresenter2<CommentListHeaderView, CommentHeaderInfo> {
    /**
     * Key given to the added all-reviews indicator; the listener receives this value when that tab
     * is clicked.
     */
    public static final String ALL_KEY   = "ALL";
    /**
     * The indicator currently highlighted; set to the ALL entry during bind and replaced on each
     * click, so the click handler knows which view's colours to reset.
     */
    public CommentIndicatorItemView selectedItemView;
    public CommentIndicatorClickListener clickListener;

    public CommentListHeaderPresenter(CommentListHeaderView itemView) {
        super(itemView);
    }

    @Override
    public void bind(final CommentHeaderInfo model) {
        if (model == null){
            view.getTvHasNoScore().setVisibility(View.VISIBLE);
            view.getScoreLayout().setVisibility(View.GONE);
            return ;
        } else {
            view.getTvHasNoScore().setVisibility(View.GONE);
            view.getScoreLayout().setVisibility(View.VISIBLE);
        }

        // The count followed by a fixed suffix, so a count of 12 gives "12人评分".
        view.getTvScoreCount().setText(model.getDianpingCount() + "人评分");
        view.getTvScore().setText(String.valueOf(model.getScore()));
        final List<ScoreStat> scoreStatList = model.getScoreStatList();
        if (CollectionUtils.isNotEmpty(scoreStatList)){
            // Each stat gets its own item view and presenter, created with the panel as parent and
            // then added to that panel.
            for (ScoreStat scoreStat : scoreStatList){
                CommentScoreItemView itemView = CommentScoreItemView.newInstance(view.getLayoutInfoScorePanel());
                CommentScoreItemPresenter presenter = new CommentScoreItemPresenter(itemView);
                presenter.bind(scoreStat);
                view.getLayoutInfoScorePanel().addView(itemView);
            }
        }

        // When the list is null or empty the tags view is left with whatever visibility it already
        // had.
        if (CollectionUtils.isNotEmpty(model.getTagStatList())){
            view.getTagsView().setVisibility(View.VISIBLE);
            List<String> tagList = new ArrayList<>();
            for (TagStat tagStat : model.getTagStatList()){
                // Name, two spaces, count: a tag named Patient with count 7 becomes "Patient  7".
                tagList.add(tagStat.getCname() + "  " + String.valueOf(tagStat.getCount()));
            }
            view.getTagsView().setTagList(tagList);
        }
        List<InfoStat> infoStatList = model.getInfoStatList();
        // Without info stats no indicator row is built at all, not even the ALL entry.
        if (!CollectionUtils.isNotEmpty(infoStatList)){
            return ;
        }
        // Added first tab whose count is the total rating count; it is inserted into the model's
        // own list.
        InfoStat tmp = new InfoStat();
        tmp.setCname("全部评价");
        tmp.setCount(model.getDianpingCount());
        tmp.setKey(ALL_KEY);
        infoStatList.add(0, tmp);
        for (final InfoStat indicatorStat : infoStatList){
            final CommentIndicatorItemView indicator = CommentIndicatorItemView.newInstance(view.getCommentIndicator());
            indicator.getName().setText(indicatorStat.getCname());
            indicator.getCount().setText(String.valueOf(indicatorStat.getCount()));

            // Matching ALL_KEY makes the inserted entry the initial selection, so selectedItemView
            // is set before any click handler can run.
            if (ALL_KEY.equals(indicatorStat.getKey())){
                indicator.getName().setTextColor(Color.parseColor("#333333"));
                indicator.getCount().setTextColor(Color.parseColor("#333333"));
                indicator.getLine().setVisibility(View.VISIBLE);
                selectedItemView = indicator;
            }
            // Each handler captures its own stat, so the key reported is the one of the indicator
            // that was clicked.
            indicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets the previous selection first; clicking the tab that is already
                    // selected resets and re-highlights the same view, so it stays selected.
                    selectedItemView.getName().setTextColor(Color.parseColor("#999999"));
                    selectedItemView.getCount().setTextColor(Color.parseColor("#999999"));
                    selectedItemView.getLine().setVisibility(View.GONE);
                    CommentIndicatorItemView current = (CommentIndicatorItemView) v;
                    current.getName().setTextColor(Color.parseColor("#333333"));
                    current.getCount().setTextColor(Color.parseColor("#333333"));
                    current.getLine().setVisibility(View.VISIBLE);
                    selectedItemView = current;
                    // Runs on every click, including repeated clicks on the same tab, so the same
                    // key can be reported more than once.
                    clickListener.onIndicatorSelected(indicatorStat.getKey());
                }
            });
            view.getCommentIndicator().addView(indicator);
        }
    }

    public interface CommentIndicatorClickListener{
        void onIndicatorSelected(String key);
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public CommentListHeaderPresenter setClickListener(CommentIndicatorClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }
}
