/*
 * Holds a home template card: its image, a use-count line, a name line, a use-type line and a used
 * marker. Each is found in the inflated layout and returned through getters that
 * HomeTemplatePresenter fills.
 */
package cn.callalin.android.mars.refactor.business.home.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class HomeTemplateItemView extends RelativeLayout implements BaseView {
    private CallalinImageView mcIvHomeTemplate;
    private TextView tvHomeTemplate;
    private TextView tvHomeTemplateName;
    private TextView tvHomeTemplateUseType;
    private ImageView usedIcon;

    public HomeTemplateItemView(Context context) {
        super(context);
    }

    public HomeTemplateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The lookups run only after XML inflation, so a card built in code returns null from every
     * getter.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        mcIvHomeTemplate = (CallalinImageView) findViewById(R.id.mc_iv_home_template);
        tvHomeTemplate = (TextView) findViewById(R.id.tv_home_template);
        tvHomeTemplateName = (TextView) findViewById(R.id.tv_home_template_name);
        tvHomeTemplateUseType = (TextView) findViewById(R.id.tv_home_template_use_type);
        usedIcon = (ImageView) findViewById(R.id.used);
    }

    public CallalinImageView getMcIvHomeTemplate() {
        return mcIvHomeTemplate;
    }

    public TextView getTvHomeTemplate() {
        return tvHomeTemplate;
    }

    /**
     * Returns the view found at tv_home_template_name; HomeTemplatePresenter writes the template's
     * activity name into it.
     */
    public TextView getTvHomeTemplateActivityName() {
        return tvHomeTemplateName;
    }

    public TextView getTvHomeTemplateUseType() {
        return tvHomeTemplateUseType;
    }

    /**
     * Returns the view found at R.id.used, which the presenter shows only for templates already
     * used.
     */
    public ImageView getIvHomeTemplateUsed() {
        return usedIcon;
    }

    @Override
    public View getView() {
        return this;
    }
}
