/*
 * Subclass of CallalinImageView that can be created from the school_bus_pic_item layout and passed
 * around as an MvpView, whose getView returns the view itself.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class SchoolBusPicItemView extends CallalinImageView implements MvpView {
    private CallalinImageView iv;

    public SchoolBusPicItemView(Context context) {
        super(context);
    }

    public SchoolBusPicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolBusPicItemView inflate(ViewGroup parent) {
        return (SchoolBusPicItemView) ViewUtils.inflate(parent, R.layout.school_bus_pic_item);
    }

    public static SchoolBusPicItemView inflate(Context context) {
        return (SchoolBusPicItemView) ViewUtils.inflate(context, R.layout.school_bus_pic_item);
    }

    /**
     * Android calls this only after XML inflation, so iv stays null for an instance built in code
     * with a constructor.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    private void initView() {
        iv = (CallalinImageView) findViewById(R.id.iv);
    }

    /**
     * Returns whatever findViewById found under the id iv at inflation time, or null if nothing
     * matched.
     */
    public CallalinImageView getIv() {
        return iv;
    }

    @Override
    public View getView() {
        return this;
    }
}
