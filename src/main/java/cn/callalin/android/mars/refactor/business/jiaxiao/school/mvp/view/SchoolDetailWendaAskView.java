/*
 * Wraps the school_detail_wenda_ask layout as an MvpView holding one TextView: the static inflate
 * methods build it, onFinishInflate then finds tv_ask, and presenters reach it through getTvAsk.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class SchoolDetailWendaAskView extends RelativeLayout implements MvpView {
    private TextView tvAsk;

    public SchoolDetailWendaAskView(Context context) {
        super(context);
    }

    public SchoolDetailWendaAskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolDetailWendaAskView inflate(ViewGroup parent) {
        // The cast holds only while the layout's root element is this class; otherwise it throws
        // ClassCastException.
        return (SchoolDetailWendaAskView) ViewUtils.inflate(parent, R.layout.school_detail_wenda_ask);
    }

    public static SchoolDetailWendaAskView inflate(Context context) {
        return (SchoolDetailWendaAskView) ViewUtils.inflate(context, R.layout.school_detail_wenda_ask);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the XML children exist, so tvAsk stays null for an instance made with a
        // constructor in code instead of inflated.
        initView();
    }

    private void initView() {
        this.tvAsk = (TextView) findViewById(R.id.tv_ask);
    }

    public TextView getTvAsk() {
        return tvAsk;
    }

    @Override
    public View getView() {
        return this;
    }
}
