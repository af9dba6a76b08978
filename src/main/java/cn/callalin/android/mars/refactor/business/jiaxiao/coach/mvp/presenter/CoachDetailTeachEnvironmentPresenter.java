/*
 * Renders the coach's teaching-environment card: a title carrying the image count and up to three
 * thumbnails, each filled from the matching entry of the model's image list. Every visible
 * thumbnail and the title row open the same environment gallery for this coach, with the same
 * title and coach name. bind casts the generic model and hands it to renderCoachEnvironment, which
 * FragmentCoachDetailPresenter also calls directly with a CoachDetailModel.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.presenter;

import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.jiaxiao.activity.SchoolEnvironmentActivity;
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.model.CoachDetailModel;
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.view.CoachDetailTeachEnvironmentView;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.EnvironmentType;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.util.Locale;

public class CoachDetailTeachEnvironmentPresenter extends BasePresenter {
    @Override
    public void bind(BaseModel baseModel) {
        // The cast assumes bind only ever receives a CoachDetailModel; any other BaseModel subtype
        // throws ClassCastException here.
        renderCoachEnvironment((CoachDetailModel) baseModel);
    }

    public CoachDetailTeachEnvironmentPresenter(CoachDetailTeachEnvironmentView view) {
        super(view);
    }

    /**
     * Thumbnail slot i (0 to 2) is shown only when getImageCount() exceeds i, otherwise it is set
     * to GONE. For example, a count of 2 shows slots one and two and hides the third, while a
     * count of 7 fills all three slots and the title reads 教学环境(7). The title and the thresholds
     * use the reported count, not the size of the image list.
     */
    public void renderCoachEnvironment(CoachDetailModel detail) {
        ((CoachDetailTeachEnvironmentView)view).getTvTitle().setText(String.format(Locale.CHINA, "教学环境(%d)", detail.getImageCount()));

        if (detail.getImageCount() > 0) {
            ((CoachDetailTeachEnvironmentView) view).getIv1().setVisibility(View.VISIBLE);
            // This relies on getImages() holding at least getImageCount() entries; a shorter list
            // throws IndexOutOfBoundsException.
            String imgUrl1 = detail.getImages().get(0).getUrl();
            ((CoachDetailTeachEnvironmentView) view).getIv1().loadImage(imgUrl1, R.drawable.jiaxiao__bg_morentu);
            ((CoachDetailTeachEnvironmentView) view).getIv1().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures detail, so the gallery opens for the coach bound at
                    // render time. It starts from the activity returned by CallalinConfig rather
                    // than from the view's context.
                    SchoolEnvironmentActivity.start(CallalinConfig.getCurrentActivity(), EnvironmentType.COACH, detail.getCoachId(), "教学环境", detail.getName());
                }
            });
        } else {
            ((CoachDetailTeachEnvironmentView) view).getIv1().setVisibility(View.GONE);
        }
        // Same pattern as the first slot, shifted to index 1; it needs a count of at least 2.
        if (detail.getImageCount() > 1) {
            ((CoachDetailTeachEnvironmentView) view).getIv2().setVisibility(View.VISIBLE);
            String imgUrl2 = detail.getImages().get(1).getUrl();
            ((CoachDetailTeachEnvironmentView) view).getIv2().loadImage(imgUrl2, R.drawable.jiaxiao__bg_morentu);
            ((CoachDetailTeachEnvironmentView) view).getIv2().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchoolEnvironmentActivity.start(CallalinConfig.getCurrentActivity(), EnvironmentType.COACH, detail.getCoachId(), "教学环境", detail.getName());
                }
            });
        } else {
            ((CoachDetailTeachEnvironmentView) view).getIv2().setVisibility(View.GONE);
        }
        // The third and last slot needs a count of at least 3; images past index 2 are only
        // reachable through the gallery.
        if (detail.getImageCount() > 2) {
            ((CoachDetailTeachEnvironmentView) view).getIv3().setVisibility(View.VISIBLE);
            String imgUrl3 = detail.getImages().get(2).getUrl();
            ((CoachDetailTeachEnvironmentView) view).getIv3().loadImage(imgUrl3, R.drawable.jiaxiao__bg_morentu);
            ((CoachDetailTeachEnvironmentView) view).getIv3().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchoolEnvironmentActivity.start(CallalinConfig.getCurrentActivity(), EnvironmentType.COACH, detail.getCoachId(), "教学环境", detail.getName());
                }
            });
        } else {
            ((CoachDetailTeachEnvironmentView) view).getIv3().setVisibility(View.GONE);
        }

        ((CoachDetailTeachEnvironmentView) view).getRlTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title row gets this handler unconditionally, so it stays tappable even when
                // the count is zero and every thumbnail is hidden.
                SchoolEnvironmentActivity.start(CallalinConfig.getCurrentActivity(), EnvironmentType.COACH, detail.getCoachId(), "教学环境", detail.getName());
            }
        });
    }
}
