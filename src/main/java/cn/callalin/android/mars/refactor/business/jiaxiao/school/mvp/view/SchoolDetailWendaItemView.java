/*
 * Wraps the school_detail_wenda_item layout as an MvpView exposing three TextViews. A static
 * inflate method builds the view from that layout. Once the XML children are added,
 * onFinishInflate caches tv_ask, tv_wenda_num and tv_content, and presenters fill them through the
 * getters. getView returns the view itself.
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

public class SchoolDetailWendaItemView extends RelativeLayout implements MvpView {
    private TextView tvAsk;
    private TextView tvWendaNum;
    private TextView tvContent;

    public SchoolDetailWendaItemView(Context context) {
        super(context);
    }

    public SchoolDetailWendaItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolDetailWendaItemView inflate(ViewGroup parent) {
        // The cast assumes the layout's root element is this class; any other root throws
        // ClassCastException.
        return (SchoolDetailWendaItemView) ViewUtils.inflate(parent, R.layout.school_detail_wenda_item);
    }

    public static SchoolDetailWendaItemView inflate(Context context) {
        return (SchoolDetailWendaItemView) ViewUtils.inflate(context, R.layout.school_detail_wenda_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All three lookups happen here, so every getter returns null until inflation has
        // finished.
        initView();
    }

    private void initView() {
        this.tvAsk = (TextView) findViewById(R.id.tv_ask);
        this.tvWendaNum = (TextView) findViewById(R.id.tv_wenda_num);
        this.tvContent = (TextView) findViewById(R.id.tv_content);
    }

    public TextView getTvAsk() {
        return tvAsk;
    }

    public TextView getTvWendaNum() {
        return tvWendaNum;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    @Override
    public View getView() {
        return this;
    }
}
