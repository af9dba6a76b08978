/*
 * Shows the school's header image at a fixed aspect ratio, plus a picture counter that opens the
 * school's photo list when the school has images. bind sizes the logo from the screen width before
 * loading the image. It hides the counter when the image count is zero or less.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter;

import util.StreamUtils;

import app.presenter.BasePresenter2;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.PicRecyclerViewActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.fragment.PicRecyclerViewFragment;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.JiaXiaoDetailList;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.SchoolDetailView;

import java.util.Locale;

public class SchoolDetailLogoPresenter extends BasePresenter2<SchoolDetailView, JiaXiaoDetailList> {
    /**
     * Logo height as a fraction of screen width: a 1080px screen gives 1080 * 0.61333334 = 662.4,
     * truncated to 662.
     */
    public static float LOGO_HEIGHT_RATIO = 0.61333334f;

    public SchoolDetailLogoPresenter(SchoolDetailView view) {
        super(view);
    }

    @Override
    public void bind(final JiaXiaoDetailList jiaxiaoDetail) {
        if (jiaxiaoDetail == null || jiaxiaoDetail.getJiaxiaoDetail() == null) {
            return;
        }

        resizeLogo();
        view.getZhezhao().setVisibility(View.VISIBLE);
        view.getLogo().loadImage(jiaxiaoDetail.getJiaxiaoDetail().getLogo(), 2131231323);
        if (jiaxiaoDetail.getJiaxiaoDetail().getImageCount() > 0) {
            view.getTvPicNum().setVisibility(View.VISIBLE);
            // The counter always starts at 1, so 5 images show 1/5.
            view.getTvPicNum().setText(String.format(Locale.CHINA, "1/%d", jiaxiaoDetail.getJiaxiaoDetail().getImageCount()));
            view.getLogo().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PicRecyclerViewActivity.Companion.start(view.getContext(), (int) jiaxiaoDetail.getJiaxiaoDetail().getJiaxiaoId(), PicRecyclerViewFragment.Companion.getTYPE_ID_ONE(), true, "");

                }
            });
        } else {
            view.getTvPicNum().setVisibility(View.GONE);
        }
    }

    private void resizeLogo() {
        int widthPixels = StreamUtils.getDisplayMetrics().widthPixels;

        int width = widthPixels;
        int height = (int) (width * LOGO_HEIGHT_RATIO);

        // Only the height changes and the width keeps its layout value; the logo must already have
        // layout params.
        ViewGroup.LayoutParams layoutParams = view.getLogo().getLayoutParams();
        layoutParams.height = height;
        view.getLogo().setLayoutParams(layoutParams);
    }
}
