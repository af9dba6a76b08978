/*
 * A list-row view for one course whose root is this class itself, created through the two inflate
 * helpers from the mars__item_course layout. After inflation finishes, onFinishInflate looks up
 * the name, description, price, edit and delete children once and keeps them in fields. Callers
 * reach those children through the getters to fill in text and attach click handlers.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class CourseItemView extends FrameLayout implements BaseView {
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

    /**
     * The cast holds only because the layout's root element is a CourseItemView, and either helper
     * returns a view whose child fields are already set.
     */
    public static CourseItemView inflateFromParent(ViewGroup parent) {
        return (CourseItemView) ViewUtils.inflate(parent, R.layout.mars__item_course);
    }

    public static CourseItemView inflateFromContext(Context context) {
        return (CourseItemView) ViewUtils.inflate(context, R.layout.mars__item_course);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only once inflation has finished, so the lookups happen here rather
        // than in the constructors. A CourseItemView built with new and no layout keeps all five
        // fields null.
        initView();
    }

    private void initView() {
        nameText = (TextView) findViewById(com.zenranix.jiakao.android.kehuo.R.id.class_desc);
        descText = (TextView) findViewById(com.zenranix.jiakao.android.kehuo.R.id.desc);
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
        return this;
    }
}
