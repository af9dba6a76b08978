/*
 * Shows a school's introduction converted from HTML, or 暂无简介 when it is empty. A look-more link
 * appears when the text measured on one line is wider than the screen width minus 15dp per side,
 * multiplied by the view's max lines. The link opens ShowAllActivity with the whole detail.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter;

import android.graphics.Paint;
import android.text.Spanned;
import android.view.View;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.refactor.business.jiaxiao.activity.ShowAllActivity;
import cn.callalin.android.mars.refactor.business.jiaxiao.model.JiaXiaoDetail;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.SchoolDetailIntroduceView;
import cn.callalin.android.mars.refactor.business.jiaxiao.utils.Utils;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;

public class SchoolDetailIntroducePresenter extends MvpPresenter<SchoolDetailIntroduceView, JiaXiaoDetail> {

    private static final int horizontalPaddingDp = 15;

    @Override
    public void bind(JiaXiaoDetail jiaXiaoDetail) {
        showIntroduction(jiaXiaoDetail);
    }

    public SchoolDetailIntroducePresenter(SchoolDetailIntroduceView view) {
        super(view);
    }

    /**
     * 显示简介
     */
    public void showIntroduction(final JiaXiaoDetail detail) {
        // detail is read without a null check, so it must be non-null.
        if (StringUtils.isEmpty(detail.getIntroduction())) {
            view.getTvContent().setText("暂无简介");
        } else {
            Paint p = new Paint();
            p.setTextSize(view.getTvContent().getTextSize());
            int paddingLeft = (DisplayUtils.dip2px(horizontalPaddingDp));
            int paddingRight = (DisplayUtils.dip2px(horizontalPaddingDp));
            // The width is the full screen minus both paddings; e.g. if each padding converts to
            // 45 px on a 1080 px screen, this gives 990.
            int widthPixels = view.getContext().getResources().getDisplayMetrics().widthPixels - paddingLeft - paddingRight;
            Spanned s = Utils.fromHtml(detail.getIntroduction());

            float textWidth =0;
            if(s!=null) {
                // Measures the whole plain text as one line, so line breaks and wrapping are not
                // counted.
                textWidth = p.measureText(s.toString());
            }

            view.getTvContent().setText(s);

            // E.g. with 3 max lines and a width of 990, the link shows once the text is wider than
            // 2970 px.
            view.getTvLookMore().setVisibility(textWidth > (widthPixels * view.getTvContent().getMaxLines()) ? View.VISIBLE : View.GONE);

            view.getTvLookMore().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 3：全部简介
                    ShowAllActivity.start(view.getContext(), detail, 3);
                }
            });
        }
    }

}
