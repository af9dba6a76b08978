/*
 * Displays the teaching-environment block: a title row and three image slots. newInstance inflates
 * the layout and casts it, and onFinishInflate binds the title container, its text and the three
 * images. Presenters fill these through the getters, and the fields fix the slot count at three.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;

/**
 * 教学环境
 */
public class CoachDetailTeachEnvironmentView extends LinearLayout implements PresenterView {

    /**
     * Container of the title row, kept apart from tvTitle so the whole row can be reached, not
     * just its text.
     */
    public RelativeLayout rlTitle;

    public TextView tvTitle;

    /**
     * Three fixed image slots, so a caller with fewer pictures has to deal with the spare slots
     * itself, since this view holds no list.
     */
    public CallalinImageView iv1;
    public CallalinImageView iv2;
    public CallalinImageView iv3;

    public CoachDetailTeachEnvironmentView(Context context) {
        super(context);
    }

    public CoachDetailTeachEnvironmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);
        iv3 = findViewById(R.id.iv3);

        rlTitle = findViewById(R.id.rl_title);
    }

    /**
     * The cast requires the environment layout's root to be this class.
     */
    public static CoachDetailTeachEnvironmentView newInstance(ViewGroup viewGroup) {
         return (CoachDetailTeachEnvironmentView) ViewInflater.inflate(viewGroup, R.layout.microschool__coach_detail_teach_environment);
    }

    public static CoachDetailTeachEnvironmentView newInstance(Context context) {
        return (CoachDetailTeachEnvironmentView) ViewInflater.inflateWithContext(context,
                R.layout.microschool__coach_detail_teach_environment);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public CallalinImageView getIv1() {
        return iv1;
    }

    public CallalinImageView getIv2() {
        return iv2;
    }

    public CallalinImageView getIv3() {
        return iv3;
    }

    public RelativeLayout getRlTitle() {
        return rlTitle;
    }

    @Override
    public View getView() {
        return this;
    }
}
