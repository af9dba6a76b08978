/*
 * Empty-state view inflated from mars__view_no_gift. Once inflation finishes it caches its tips
 * and add-student text views, and callers reach them through the getters to set text or handlers.
 */
package cn.callalin.android.mars.refactor.business.settings.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class GiftEmptyView extends LinearLayout implements MvpView {

    private TextView tipsView;
    private TextView addStudentView;

    public GiftEmptyView(Context context) {
        super(context);
    }

    public GiftEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the root element of mars__view_no_gift to be a GiftEmptyView.
     */
    public static GiftEmptyView inflateIn(ViewGroup root) {
        return (GiftEmptyView) InflateUtils.inflate(root, R.layout.mars__view_no_gift);
    }

    public static GiftEmptyView inflate(Context context) {
        return (GiftEmptyView) InflateUtils.inflate(context, R.layout.mars__view_no_gift);
    }

    /**
     * Only inflation from XML calls this, so a GiftEmptyView built directly through a constructor
     * keeps null fields and null getters.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Both ids must exist in the layout, or the matching getter returns null.
     */
    private void initView() {
        this.tipsView = (TextView) findViewById(R.id.tips);
        this.addStudentView = (TextView) findViewById(R.id.add_student);
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getTips() {
        return tipsView;
    }

    public TextView getAddStudent() {
        return addStudentView;
    }
}
