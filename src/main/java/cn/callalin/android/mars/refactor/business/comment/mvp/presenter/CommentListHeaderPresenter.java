/*
 * Fills the comment list header from a CommentHeaderInfo. When the data is null it shows an
 * empty-state label; otherwise it shows the rating count, the overall score, one score row per
 * ScoreStat, a tag list and a row of indicator tabs. The tabs act as a single selection:
 * currentIndicatorView holds the highlighted tab, and a click moves the highlight and passes that
 * tab's key to the listener given to setIndicatorClickListener.
 */
package cn.callalin.android.mars.refactor.business.comment.mvp.presenter;

import android.graphics.Color;
import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.refactor.business.comment.model.InfoStat;
import cn.callalin.android.mars.refactor.business.comment.model.ScoreStat;
import cn.callalin.android.mars.refactor.business.comment.model.TagStat;
import cn.callalin.android.mars.refactor.business.comment.mvp.model.CommentHeaderInfo;
import cn.callalin.android.mars.refactor.business.comment.mvp.view.CommentIndicatorItemView;
import cn.callalin.android.mars.refactor.business.comment.mvp.view.CommentListHeaderView;
import cn.callalin.android.mars.refactor.business.comment.mvp.view.CommentScoreItemView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

public class CommentListHeaderPresenter extends MvpPresenter<CommentListHeaderView> {
    /**
     * Key of the synthetic all-reviews indicator; that tab is highlighted when the header is first
     * shown, and this key is reported when it is clicked.
     */
    public  final static  String  ALL_KEY="ALL";
    private CommentIndicatorItemView currentIndicatorView;
    private CommentIndicatorClickListener indicatorClickListener;

    @Override
    public void bind(BaseModel model) {
        showHeaderInfo((CommentHeaderInfo) model);
    }

    public CommentListHeaderPresenter(CommentListHeaderView commentView) {
        super(commentView);
    }

    public void showHeaderInfo(CommentHeaderInfo headerInfo) {
        // A null header shows only the no-score label and hides the whole score layout; nothing
        // else in the view is touched.
        if (headerInfo == null) {
            view.getTvHasNoScore().setVisibility(View.VISIBLE);
            view.getScoreLayout().setVisibility(View.GONE);
        } else {
            view.getTvHasNoScore().setVisibility(View.GONE);
            view.getScoreLayout().setVisibility(View.VISIBLE);
            view.getTvScoreCount().setText(headerInfo.getDianpingCount() + "人评分");
            view.getTvScore().setText(String.valueOf(headerInfo.getScore()));
            List<ScoreStat> scoreStatList = headerInfo.getScoreStatList();
            if (CollectionUtils.isNotEmpty(scoreStatList)) {
                for (ScoreStat scoreStat : scoreStatList) {
                    // Each row is inflated against the score panel, filled by its own
                    // CommentScoreItemPresenter, then added; rows are appended after whatever the
                    // panel already holds.
                    CommentScoreItemView scoreItemView = CommentScoreItemView.inflate(view.getLayoutInfoScorePanel());
                    new CommentScoreItemPresenter(scoreItemView).showScoreStat(scoreStat);
                    view.getLayoutInfoScorePanel().addView(scoreItemView);
                }
            }
            if (CollectionUtils.isNotEmpty(headerInfo.getTagStatList())) {
                view.getTagsView().setVisibility(View.VISIBLE);
                List<String> tagStrs = new ArrayList<>();
                for (TagStat item : headerInfo.getTagStatList()) {
                    // Two spaces separate name and count, so a tag named X with count 12 shows as
                    // "X  12".
                    tagStrs.add(item.getCname() + "  " + item.getCount());
                }

                view.getTagsView().setTagList(tagStrs);
            }
            List<InfoStat> infoStatList = headerInfo.getInfoStatList();
            if (CollectionUtils.isNotEmpty(infoStatList)) {
                // "全部评价" indicator is put first and selected by default
                InfoStat all = new InfoStat();
                all.setCname("全部评价");
                all.setCount(headerInfo.getDianpingCount());
                all.setKey(ALL_KEY);
                // Changes the model's own list by placing the synthetic entry ahead of the given
                // ones, so with two given entries the loop builds three tabs, with ALL first.
                infoStatList.add(0, all);
                for (final InfoStat indicator : infoStatList) {
                    final CommentIndicatorItemView indicatorView = CommentIndicatorItemView.inflate(view.getCommentIndicator());
                    indicatorView.getName().setText(indicator.getCname());
                    indicatorView.getCount().setText(String.valueOf(indicator.getCount()));
                    // Only the ALL entry is drawn highlighted and stored as currentIndicatorView
                    // while the tabs are built; since it is always inserted before the loop runs,
                    // the click handler below never finds currentIndicatorView null.
                    if (ALL_KEY.equals(indicator.getKey())) {
                        indicatorView.getName().setTextColor(Color.parseColor("#333333"));
                        indicatorView.getCount().setTextColor(Color.parseColor("#333333"));
                        indicatorView.getLine().setVisibility(View.VISIBLE);
                        currentIndicatorView = indicatorView;
                    }
                    indicatorView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Resets the previously selected tab to grey before highlighting the
                            // clicked one, so only one tab shows dark text and a visible line at a
                            // time.
                            currentIndicatorView.getName().setTextColor(Color.parseColor("#999999"));
                            currentIndicatorView.getCount().setTextColor(Color.parseColor("#999999"));
                            currentIndicatorView.getLine().setVisibility(View.GONE);
                            final CommentIndicatorItemView itemView = (CommentIndicatorItemView) v;
                            itemView.getName().setTextColor(Color.parseColor("#333333"));
                            itemView.getCount().setTextColor(Color.parseColor("#333333"));
                            itemView.getLine().setVisibility(View.VISIBLE);
                            currentIndicatorView = itemView;
                            // Reports the key captured from this tab's InfoStat, for example ALL
                            // for the first tab. The listener field is read at click time, so it
                            // may be set after showHeaderInfo, as long as it is set before the
                            // first click.
                            indicatorClickListener.onClick(indicator.getKey());
                        }


                    });
                    view.getCommentIndicator().addView(indicatorView);
                }

            }
        }
    }



  public interface CommentIndicatorClickListener{
      void onClick(String key);

  }

    public CommentListHeaderPresenter setIndicatorClickListener(CommentIndicatorClickListener indicatorClickListener) {
        this.indicatorClickListener = indicatorClickListener;
        return this;
    }
}
