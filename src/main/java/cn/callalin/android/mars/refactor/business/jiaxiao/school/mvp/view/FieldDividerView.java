/*
 * Text view used as a labelled divider between field groups; the field presenter inflates one per
 * group and sets its text to 训练场 or 考场 through getTv.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * This is itself a TextView with no children, so findViewById can only match the view itself. The
 * root of field_divider must therefore carry the id tv for getTv to return non-null, and it then
 * returns this same object.
 */
public class FieldDividerView extends AppCompatTextView implements MvpView {
    private TextView label;

    public FieldDividerView(Context context) {
        super(context);
    }

    public FieldDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FieldDividerView inflateInGroup(ViewGroup parent) {
        return (FieldDividerView) InflateUtils.inflate(parent, R.layout.field_divider);
    }

    public static FieldDividerView inflateFromContext(Context context) {
        return (FieldDividerView) InflateUtils.inflate(context, R.layout.field_divider);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        label = (TextView) findViewById(R.id.tv);
    }

    /**
     * The field presenter calls setText on the result directly, so a null here fails at that call.
     */
    public TextView getTv() {
        return label;
    }

    @Override
    public View getView() {
        return this;
    }
}
