/*
 * Row view for one settled coach, holding an avatar, name, verification mark, student count,
 * comment count, score and creation time. It is meant to be built through newInstance, which
 * inflates a layout resource. When inflation finishes, onFinishInflate runs initView, which looks
 * up the seven children by id and caches them in public fields that the getters also return. The
 * fields are null until that happens, and stay null for an instance built with a constructor
 * without inflating children.
 */
package cn.callalin.android.mars.school.business.main.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.R;

public class CoachSettledItemView extends LinearLayout implements PresenterView {


    public CoachSettledItemView(Context context) {
        super(context);
    }

    public CoachSettledItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /*
     * 控件:
      			 * @+id/avatar CallalinCircleImageView
      			 * @+id/name TextView
      			 * @+id/verifiedSign ImageView
      			 * @+id/studentCount TextView
      			 * @+id/commentCount TextView
      			 * @+id/score TextView
      			 * @+id/createTime TextView
     */

    public CallalinCircleImageView avatar;
    public TextView name;
    public ImageView verifiedSign;
    public TextView studentCount;
    public TextView commentCount;
    public TextView score;
    public TextView createTime;

    /**
     * 初始化容器
     */
    public static CoachSettledItemView newInstance(Context context) {
        // The cast assumes the layout's root element is this class; any other root type throws
        // ClassCastException here.
        return (CoachSettledItemView) ViewInflater.inflate(context, 2131559153);
    }

    /**
     * 初始化容器
     */
    public static CoachSettledItemView newInstance(ViewGroup container) {
        return (CoachSettledItemView) ViewInflater.inflate(container, 2131559153);
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the inflater has added all children, so the id lookups in initView can find
        // them.
        initView();
    }

    /**
     * 控件初始化 this 一定是容器
     */
    private void initView() {
        // Each lookup returns null if the layout lacks the id, and each cast requires the child to
        // be the declared widget type.
        avatar = (CallalinCircleImageView) findViewById(R.id.avatar);
        name = (TextView) findViewById(R.id.name);
        verifiedSign = (ImageView) findViewById(R.id.verifiedSign);
        studentCount = (TextView) findViewById(R.id.studentCount);
        commentCount = (TextView) findViewById(R.id.commentCount);
        score = (TextView) findViewById(R.id.score);
        createTime = (TextView) findViewById(R.id.createTime);
    }

    public CallalinCircleImageView getAvatar() {
        return avatar;
    }

    public TextView getCommentCount() {
        return commentCount;
    }

    public TextView getCreateTime() {
        return createTime;
    }

    public TextView getName() {
        return name;
    }

    public TextView getScore() {
        return score;
    }

    public TextView getStudentCount() {
        return studentCount;
    }

    public ImageView getVerifiedSign() {
        return verifiedSign;
    }
}
