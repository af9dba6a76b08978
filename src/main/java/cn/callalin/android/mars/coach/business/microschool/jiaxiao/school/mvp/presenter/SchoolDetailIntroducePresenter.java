/*
 * Shows a school's introduction text and decides whether to offer a look-more link that opens the
 * full text. bind estimates how much of the text fits by measuring it as a single line and
 * comparing that width against the text view's line budget.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DensityUtils;

import app.presenter.BasePresenter2;

import android.graphics.Paint;
import android.text.Spanned;
import android.view.View;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.ShowAllActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.JiaXiaoDetail;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.SchoolDetailIntroduceView;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.utils.Utils;

public class SchoolDetailIntroducePresenter extends BasePresenter2<SchoolDetailIntroduceView, JiaXiaoDetail> {

    public static final int PADDING_DP = 15;

    public SchoolDetailIntroducePresenter(SchoolDetailIntroduceView view) {
        super(view);
    }

    @Override
    public void bind(final JiaXiaoDetail model) {
        // An empty introduction gets placeholder text and returns before the look-more link is
        // touched.
        if (StringUtils.isEmpty(model.getIntroduction())) {
            view.getTvContent().setText("暂无简介");
            return;
        }

        final Paint paint = new Paint();
        paint.setTextSize(view.getTvContent().getTextSize());
        int widthPixels = view.getContext().getResources().getDisplayMetrics().widthPixels - DensityUtils.dip2px(PADDING_DP) * 2;
        float textWidth = 0;
        Spanned spanned = Utils.toSpanned(model.getIntroduction());
        if (spanned != null) {
            textWidth = paint.measureText(spanned.toString());
        }
        view.getTvContent().setText(spanned);
        // The available width is the screen width minus PADDING_DP through dip2px on each side. A
        // 1080px screen with 45px per side gives 990, so with 3 max lines any text measuring over
        // 2970px shows the link. Space left at line breaks is not counted.
        view.getTvLookMore().setVisibility(textWidth > view.getTvContent().getMaxLines() * widthPixels ? View.VISIBLE : View.GONE);
        view.getTvLookMore().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowAllActivity.start(view.getContext(), model, 3);
            }
        });


    }
}
