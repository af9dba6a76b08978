/*
 * Binds one row of a school ranking list, either as a prompt to pick a school or as a full ranking
 * entry. For NO_SCHOOL items it shows the prompt, makes the row open the school picker and stops.
 * Otherwise it fills logo, score, student count, name, rank, index and city. It then sets icons
 * and background by rank, change direction, certification and whether the row is the user's own.
 * cityMode, fixed at construction, picks the city or nation index and whether city text or the
 * detail view shows.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.presenter;

import image.ImageLoader;
import app.presenter.BasePresenter2;

import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.SchoolRankingModel;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.SchoolRankingItemView;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.SelectDriveSchoolActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolDetailActivity;
import cn.callalin.android.mars.common.util.MarsUtils;

import java.util.HashMap;
import java.util.Map;

public class SchoolRankingPresenter extends BasePresenter2<SchoolRankingItemView, SchoolRankingModel> {

    /**
     * Set by the constructor and read on every bind to choose between city and nation figures.
     */
    public boolean cityMode = false;

    public SchoolRankingPresenter(SchoolRankingItemView view, boolean cityMode) {
        super(view);
        this.cityMode = cityMode;
    }

    @Override
    public void bind(final SchoolRankingModel model) {
        // A null model leaves the row exactly as last bound, including its old click listener.
        if (model == null) {
            return;
        }

        // This branch returns early, so the other child views keep whatever an earlier bind left;
        // only noSchoolView and the click listener change.
        if (model.getModelType() == SchoolRankingModel.ItemType.NO_SCHOOL) {
            view.getNoSchoolView().setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectDriveSchoolActivity.start(CallalinConfig.getCurrentActivity());
                }
            });
            return;
        } else {
            view.getNoSchoolView().setVisibility(View.GONE);
        }

        // init view
        ImageLoader.loadImage(view.getSchoolImage(), model.getLogo(), 2131099949);
        view.getSchoolScore().setText(model.getScore() + " 分");
        view.getStudentCount().setText(model.getTotalStudentCount() + " 学员");
        view.getSchoolNameText().setText(model.getName());
        // Set before the top-three and self checks, which may hide this text or replace it with
        // "500+".
        view.getRankText().setText(String.valueOf(model.getRank()));
        // With no index object the index text is not updated and keeps any earlier value.
        if (model.getIndex() != null) {
            if (cityMode) {
                view.getSchoolIndex().setText(String.valueOf(model.getIndex().getCityIndex()));
            } else {
                view.getSchoolIndex().setText(String.valueOf(model.getIndex().getNationIndex()));
            }
        }
        view.getCityText().setText(model.getCityName());
        // Reset to visible first because an earlier bind of a top-three row may have hidden it.
        view.getRankText().setVisibility(View.VISIBLE);

        // Ranks 1 to 3 show the icon instead of the text, with image level equal to the rank, so
        // rank 2 selects level 2. If the layout has no rankIcon, the text stays visible.
        if (model.getRank() >= 1 && model.getRank() <= 3) {
            if (view.getRankIcon() != null) {
                view.getRankText().setVisibility(View.GONE);
                view.getRankIcon().setVisibility(View.VISIBLE);
                view.getRankIcon().setImageLevel((int) model.getRank());
            }
        } else {
            if (view.getRankIcon() != null) {
                view.getRankIcon().setVisibility(View.GONE);
            }
        }


        if (model.getCertificationStatus() == 1) {
            view.getSignIcon().setVisibility(View.VISIBLE);
        } else {
            view.getSignIcon().setVisibility(View.GONE);
        }

        // The sign of rankDiff picks one of three images: positive, negative or zero.
        if (model.getRankDiff() > 0) {
            view.getRankDiffIcon().setImageResource(2131231291);
        } else if (model.getRankDiff() < 0) {
            view.getRankDiffIcon().setImageResource(2131231292);
        } else {
            view.getRankDiffIcon().setImageResource(2131231290);
        }

        if (model.isSelf()) {
            view.getRoot().setBackgroundResource(2131099959);
            // On the user's own row, ranks above 500 show "500+" and hide the change icon. For
            // example, 501 becomes "500+" while 500 stays numeric.
            if (model.getRank() > 500) {
                view.getRankDiffIcon().setVisibility(View.INVISIBLE);
                view.getRankText().setText("500+");
            } else {
                view.getRankDiffIcon().setVisibility(View.VISIBLE);
            }
            view.getSelfIcon().setVisibility(View.VISIBLE);
        } else {
            // Other rows reset background, change icon and self icon so a reused row drops the
            // self styling.
            view.getRoot().setBackgroundResource(2131100640);
            view.getRankDiffIcon().setVisibility(View.VISIBLE);
            view.getSelfIcon().setVisibility(View.GONE);
        }

        if (cityMode) {
            view.getSchoolDetail().setVisibility(View.GONE);
            view.getCityText().setVisibility(View.VISIBLE);
        } else {
            view.getSchoolDetail().setVisibility(View.VISIBLE);
            view.getCityText().setVisibility(View.GONE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with the school id as a string, then logs an event
                // carrying the same id under key "str1".
                SchoolDetailActivity.launch(CallalinConfig.getContext(), String.valueOf(model.getJiaxiaoId()));
                Map<String, Object> countMap = new HashMap<>();
                countMap.put("str1", model.getJiaxiaoId());
                MarsUtils.logEventWithParams("排名-驾校排名-驾校详情页", countMap);
            }
        });

    }

}
