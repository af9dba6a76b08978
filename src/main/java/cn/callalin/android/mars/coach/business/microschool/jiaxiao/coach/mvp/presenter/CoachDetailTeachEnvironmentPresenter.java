/*
 * Binds a coach's teaching-environment block: a title with the image count and up to three
 * thumbnails, each shown only when both the reported count and the actual image list reach that
 * position. Every thumbnail and the title row open SchoolEnvironmentActivity for the coach with
 * the same arguments, so tapping any of them leads to the same page rather than to the tapped
 * image. Slots without an image are set to GONE, so a reused view does not keep an earlier model's
 * picture.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.presenter;

import app.presenter.BasePresenter2;

import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolEnvironmentActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.model.CoachDetailModel;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view.CoachDetailTeachEnvironmentView;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.EnvironmentType;

import java.util.Locale;

public class CoachDetailTeachEnvironmentPresenter extends BasePresenter2<CoachDetailTeachEnvironmentView, CoachDetailModel> {


    public CoachDetailTeachEnvironmentPresenter(CoachDetailTeachEnvironmentView coachDetailTeachEnvironmentView) {
        super(coachDetailTeachEnvironmentView);
    }


    @Override
    public void bind(final CoachDetailModel model) {
        // The title uses getImageCount, which can differ from the size of the image list; a count
        // of 5 with two images shows (5) but only two thumbnails.
        view.getTvTitle().setText(String.format(Locale.CHINA, "教学环境(%d)", model.getImageCount()));

        // Both checks are needed: a positive count alone would not stop get(0) on a null or empty
        // list.
        if (model.getImageCount() > 0 && model.getImages() != null && model.getImages().size() > 0) {
            view.getIv1().setVisibility(View.VISIBLE);
            String url1 = model.getImages().get(0).getSmall();
            view.getIv1().loadImage(url1, 2131231323);
            view.getIv1().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The environment page is opened from CallalinConfig's current activity, not
                    // from the view's context.
                    SchoolEnvironmentActivity.start(CallalinConfig.getCurrentActivity(), EnvironmentType.COACH, model.getCoachId(), "教学环境", model.getName());
                }
            });
        } else {
            view.getIv1().setVisibility(View.GONE);
        }

        // Same rule as the first slot shifted by one index; the third slot below repeats it for
        // index 2.
        if (model.getImageCount() > 1 && model.getImages() != null && model.getImages().size() > 1) {
            view.getIv2().setVisibility(View.VISIBLE);
            String url2 = model.getImages().get(1).getSmall();
            view.getIv2().loadImage(url2, 2131231323);
            view.getIv2().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchoolEnvironmentActivity.start(CallalinConfig.getCurrentActivity(), EnvironmentType.COACH, model.getCoachId(), "教学环境", model.getName());
                }
            });
        } else {
            view.getIv2().setVisibility(View.GONE);
        }

        if (model.getImageCount() > 2 && model.getImages() != null && model.getImages().size() > 2) {
            view.getIv3().setVisibility(View.VISIBLE);
            String url3 = model.getImages().get(2).getSmall();
            view.getIv3().loadImage(url3, 2131231323);
            view.getIv3().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchoolEnvironmentActivity.start(CallalinConfig.getCurrentActivity(), EnvironmentType.COACH, model.getCoachId(), "教学环境", model.getName());
                }
            });
        } else {
            view.getIv3().setVisibility(View.GONE);
        }

        // The title row is clickable whether or not any thumbnail is shown, including when the
        // count is zero.
        view.getRlTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchoolEnvironmentActivity.start(CallalinConfig.getCurrentActivity(), EnvironmentType.COACH, model.getCoachId(), "教学环境", model.getName());
            }
        });
    }
}
