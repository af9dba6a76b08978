/*
 * Shows a school's logo image with a picture count text and a view held in zhezhao. newInstance
 * inflates a fixed resource and casts it to this class. onFinishInflate binds the three children
 * by id, and presenter code then fills them through the getters.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;

public class SchoolDetailView extends RelativeLayout implements PresenterView {
    public CallalinImageView logo;
    public TextView tvPicNum;
    public View zhezhao;

    public SchoolDetailView(Context context) {
        super(context);
    }

    public SchoolDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolDetailView newInstance(Context context) {
        return (SchoolDetailView) ViewInflater.inflate(context, 2131560216);
    }

    public static SchoolDetailView newInstance(ViewGroup parent) {
        return (SchoolDetailView) ViewInflater.inflate(parent, 2131560216);
    }

    public CallalinImageView getLogo() {
        return logo;
    }

    public TextView getTvPicNum() {
        return tvPicNum;
    }

    /**
     * Typed as a plain View, so only base View methods are available on it without a cast.
     */
    public View getZhezhao() {
        return zhezhao;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Called once the XML subtree exists; creating this view with new skips it and leaves logo,
     * tvPicNum and zhezhao null.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The logo id must hold a CallalinImageView, or this cast throws ClassCastException.
        logo = (CallalinImageView) findViewById(R.id.logo);
        tvPicNum = (TextView) findViewById(R.id.tv_pic_num);
        zhezhao = findViewById(R.id.zhezhao);
    }

}
