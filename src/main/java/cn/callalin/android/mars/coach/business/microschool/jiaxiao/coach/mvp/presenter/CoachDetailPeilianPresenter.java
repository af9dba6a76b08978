/*
 * Fills one practice-driving item on a coach detail screen: the title shows the model's peilian
 * type, the content line joins the car type and the minimum training hours, and tapping the item
 * opens PeiLianDetailActivity for the coach id given at construction. bind is the single entry
 * point and runs both helpers each time, so the click listener is replaced on every bind.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.presenter;

import cn.callalin.android.core.utils.StringUtils;

import app.presenter.BasePresenter2;

import android.view.View;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.PeiLianDetailActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.model.PeiLianInfoBean;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view.CoachDetailPeilianItemView;

import java.util.Locale;

public class CoachDetailPeilianPresenter extends BasePresenter2<CoachDetailPeilianItemView, PeiLianInfoBean> {

    /**
     * Kept from the constructor and read when the item is tapped, not when it is bound.
     */
    public long coachId;

    public CoachDetailPeilianPresenter(CoachDetailPeilianItemView peilianItemView, long coachId) {
        super(peilianItemView);
        this.coachId = coachId;
    }

    private void bindItemClick() {
        view.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PeiLianDetailActivity.Companion.start(view.getContext(), coachId);
            }
        });
    }

    private void bindCarInfo(PeiLianInfoBean info) {
        String carText;
        // Four cases: with both a time and a car type the two are joined by a space; with a time
        // only the hours text stands alone; with a car type only it is shown as is; with neither
        // the fallback text is used. For example, time 2 and type "C1" give "C1 2小时起".
        if (info.getPeilianTrainingTime() != 0 || !StringUtils.isEmpty(info.getPeilianCarType())) {
            String timeText = "";
            if (info.getPeilianTrainingTime() == 0) {
                carText = info.getPeilianCarType();
            } else {
                if (StringUtils.isEmpty(info.getPeilianCarType())) {
                    carText = String.format(Locale.CHINA, "%d小时起", info.getPeilianTrainingTime());
                } else {
                    timeText = String.format(Locale.CHINA, "%d小时起", info.getPeilianTrainingTime());
                    carText = String.format(Locale.CHINA, "%s %s", info.getPeilianCarType(), timeText);
                }
            }
        } else {
            carText = "暂无信息";
        }
        view.getTvContent().setText(carText);
    }


    @Override
    public void bind(PeiLianInfoBean model) {
        // Formatting with %s turns a null type into the text "null" instead of throwing.
        view.getTvTitle().setText(String.format(Locale.CHINA, "%s", model.getPeilianType()));

        bindCarInfo(model);
        bindItemClick();
    }
}
