/*
 * Wraps a relative layout built from the school_detail_logo layout and keeps a CallalinImageView,
 * a text view and a plain view, which onFinishInflate looks up once and the getters return.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class SchoolDetailView extends RelativeLayout implements MvpView {
    private CallalinImageView logo;
    private View zhezhao;
    private TextView tvPicNum;

    public SchoolDetailView(Context context) {
        super(context);
    }

    public SchoolDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast throws ClassCastException unless the inflated school_detail_logo view is a
     * SchoolDetailView.
     */
    public static SchoolDetailView inflate(ViewGroup parent) {
        return (SchoolDetailView) ViewUtils.inflate(parent, R.layout.school_detail_logo);
    }

    public static SchoolDetailView inflate(Context context) {
        return (SchoolDetailView) ViewUtils.inflate(context, R.layout.school_detail_logo);
    }

    /**
     * These getters read fields that are set only in initView, so they return null if called
     * before onFinishInflate or on an instance made in code.
     */
    public CallalinImageView getLogo() {
        return logo;
    }

    public TextView getTvPicNum() {
        return tvPicNum;
    }

    public View getZhezhao() {
        return zhezhao;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    private void initView() {
        logo = (CallalinImageView) findViewById(R.id.logo);
        tvPicNum = (TextView) findViewById(R.id.tv_pic_num);
        // zhezhao is kept as a plain View, so its layout entry may be any view type without a cast
        // failing here.
        zhezhao = findViewById(R.id.zhezhao_view);
    }

    @Override
    public View getView() {
        return this;
    }
}
