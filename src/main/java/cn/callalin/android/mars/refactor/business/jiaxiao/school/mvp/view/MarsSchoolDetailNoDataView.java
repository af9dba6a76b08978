/*
 * Wraps an inflated linear layout so a presenter can reach its tv_content text view through
 * getTvContent, which onFinishInflate fills in once the layout's children exist.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class MarsSchoolDetailNoDataView extends LinearLayout implements MvpView {
    private TextView tvContent;

    public MarsSchoolDetailNoDataView(Context context) {
        super(context);
    }

    public MarsSchoolDetailNoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast throws ClassCastException unless the view ViewUtils.inflate returns is a
     * MarsSchoolDetailNoDataView.
     */
    public static MarsSchoolDetailNoDataView inflate(ViewGroup parent) {
        return (MarsSchoolDetailNoDataView) ViewUtils.inflate(parent, R.layout.mars__school_detail_no_data);
    }

    public static MarsSchoolDetailNoDataView inflate(Context context) {
        return (MarsSchoolDetailNoDataView) ViewUtils.inflate(context, R.layout.mars__school_detail_no_data);
    }

    /**
     * Android runs this only when the view comes from XML, so an instance made with a constructor
     * in code keeps tvContent null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    private void initView() {
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    public TextView getTvContent() {
        return tvContent;
    }

    @Override
    public View getView() {
        return this;
    }
}
