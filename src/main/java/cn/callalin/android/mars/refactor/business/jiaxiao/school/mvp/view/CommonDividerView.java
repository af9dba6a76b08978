/*
 * Plain divider View inflated from common_divider, with no children and no state, exposed as an
 * MVP view.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class CommonDividerView extends View implements MvpView {
    public CommonDividerView(Context context) {
        super(context);
    }

    public CommonDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires common_divider to have this class as its root element.
     */
    public static CommonDividerView inflateInGroup(ViewGroup parent) {
        return (CommonDividerView) InflateUtils.inflate(parent, R.layout.common_divider);
    }

    public static CommonDividerView inflateFromContext(Context context) {
        return (CommonDividerView) InflateUtils.inflate(context, R.layout.common_divider);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Left empty because the view has no children to look up.
     */
    private void initView() {
    }

    @Override
    public View getView() {
        return this;
    }
}
