/*
 * Header view holding four text views that presenters fill. The text views are looked up only
 * after inflation finishes, so instances must come from the header layout through newInstance; the
 * bare constructors alone leave every getter returning null.
 */
package cn.callalin.android.mars.school.common;

import cn.callalin.android.mars.R;
import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CommonPageHeaderView extends FrameLayout implements PresenterView {

    public TextView titleText;
    public TextView rankText;
    public TextView rankDescText;
    public TextView unitText;

    public CommonPageHeaderView(Context context) {
        super(context);
    }

    public CommonPageHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        titleText = (TextView) findViewById(R.id.title_text);
        rankText = (TextView) findViewById(R.id.rank_text);
        rankDescText = (TextView) findViewById(R.id.rank_desc_text);
        unitText = (TextView) findViewById(R.id.unit_text);
    }

    /**
     * Inflates the header layout without a parent, so layout parameters come from whoever adds it.
     */
    public static CommonPageHeaderView newInstance(Context context) {
        return (CommonPageHeaderView) ViewInflater.inflate(context, R.layout.school_activity_page_header);
    }

    @SuppressWarnings("unused")
    public static CommonPageHeaderView newInstance(ViewGroup parent) {
        return (CommonPageHeaderView) ViewInflater.inflateFromParent(parent, R.layout.school_activity_page_header);
    }

    public TextView getTitleText() {
        return titleText;
    }

    public TextView getRankText() {
        return rankText;
    }

    public TextView getRankDescText() {
        return rankDescText;
    }

    public TextView getUnitText() {
        return unitText;
    }
}
