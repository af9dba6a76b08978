/*
 * Sizes and fills the header image of a school detail screen from a JiaXiaoDetailList. bind hands
 * the model to showLogo. showLogo sets the logo view's height from the screen width, shows the
 * view from getZhezhao and loads the logo URL. When the school has images, it also shows a "1/N"
 * counter and makes the logo open the picture list.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.jiaxiao.activity.PicRecyclerViewActivity;
import cn.callalin.android.mars.refactor.business.jiaxiao.fragment.PicRecyclerViewFragment;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.JiaXiaoDetailList;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.SchoolDetailView;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;

import java.util.Locale;

public class SchoolDetailLogoPresenter extends MvpPresenter<SchoolDetailView, JiaXiaoDetailList> {

    private static float logoAspectRatio = 0.6133333333333333f;

    public SchoolDetailLogoPresenter(SchoolDetailView view) {
        super(view);
    }

    @Override
    public void bind(final JiaXiaoDetailList model) {
        showLogo(model);
    }

    /**
     * Returns without touching any view when the model or its detail is null, so whatever the
     * views showed before stays.
     */
    public void showLogo(final JiaXiaoDetailList model) {
        if (model == null || model.getJiaxiaoDetail() == null) {
            return;
        }
        resizeLogo();
        view.getZhezhao().setVisibility(View.VISIBLE);
        view.getLogo().load(model.getJiaxiaoDetail().getLogo(), R.drawable.jiaxiao__bg_morentu);
        // With zero images the counter is hidden and no click listener is set here. For example, 8
        // images give the text "1/8".
        if (model.getJiaxiaoDetail().getImageCount() > 0) {
            view.getTvPicNum().setVisibility(View.VISIBLE);
            view.getTvPicNum().setText(String.format(Locale.CHINA, "1/%d", model.getJiaxiaoDetail().getImageCount()));
            view.getLogo().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The school id is narrowed to int with a cast before it is passed on.
                    PicRecyclerViewActivity.Companion.start(view.getContext(), (int) model.getJiaxiaoDetail().getJiaxiaoId(), PicRecyclerViewFragment.Companion.getSource(), true, "");
                }
            });
        } else {
            view.getTvPicNum().setVisibility(View.GONE);
        }
    }

    private void resizeLogo() {
        // Height is the screen width times logoAspectRatio, truncated. For example, a screen 1080
        // px wide gives (int)(1080 * 0.61333) = 662 px.
        int height = (int) (ScreenUtils.getDisplayMetrics().widthPixels * logoAspectRatio);
        ViewGroup.LayoutParams logoLayoutParams = view.getLogo().getLayoutParams();
        logoLayoutParams.height = height;
        view.getLogo().setLayoutParams(logoLayoutParams);
    }
}
