/*
 * A course row view that is inflated from a layout. Once inflation finishes, it looks up its name,
 * description, price, edit and delete children and exposes them to a presenter. Both static
 * factories inflate the same layout, one into a parent group and one standalone. An instance built
 * directly through a constructor never runs onFinishInflate, so its getters return null.
 */
package cn.callalin.android.mars.refactor.business.microschool.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class CourseItemView extends FrameLayout implements MvpView {
    private TextView nameText;
    private TextView descText;
    private TextView priceText;
    private View editBtn;
    private View deleteBtn;

    public CourseItemView(Context context) {
        super(context);
    }

    public CourseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CourseItemView inflateInGroup(ViewGroup parent) {
        // The cast fails unless the layout's root element is CourseItemView.
        return (CourseItemView) ViewUtils.inflateInGroup(parent, R.layout.mars__item_course);
    }

    public static CourseItemView inflateStandalone(Context context) {
        return (CourseItemView) ViewUtils.inflateStandalone(context, R.layout.mars__item_course);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookup has to wait until inflation finishes, because the children do not exist
        // during the constructor.
        initView();
    }

    private void initView() {
        nameText = (TextView) findViewById(R.id.name);
        descText = (TextView) findViewById(R.id.desc);
        priceText = (TextView) findViewById(R.id.price);
        editBtn = findViewById(R.id.edit);
        deleteBtn = findViewById(R.id.delete);
    }

    public TextView getNameText() {
        return nameText;
    }

    public TextView getDescText() {
        return descText;
    }

    public TextView getPriceText() {
        return priceText;
    }

    public View getEditBtn() {
        return editBtn;
    }

    public View getDeleteBtn() {
        return deleteBtn;
    }

    @Override
    public View getView() {
        // Satisfies MvpView. The row itself is the view that presenters cast and bind to.
        return this;
    }
}
