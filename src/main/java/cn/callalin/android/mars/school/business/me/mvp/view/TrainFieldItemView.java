/*
 * Row view for one training field, inflated from a layout whose root must be this class, since
 * both inflate helpers cast the result to it. Child views are looked up once when XML inflation
 * finishes and are handed out through getters. The item presenter uses those getters to set the
 * text, the image and the click listeners.
 */
package cn.callalin.android.mars.school.business.me.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class TrainFieldItemView extends RelativeLayout implements MvpView {

    private CallalinCircleImageView avatarView;
    private TextView name;
    private ImageView editButton;
    private ImageView deleteButton;

    /**
     * Built in code with this constructor, onFinishInflate never runs, so all four getters return
     * null.
     */
    public TrainFieldItemView(Context context) {
        super(context);
    }

    public TrainFieldItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static TrainFieldItemView inflate(ViewGroup parent) {
        return (TrainFieldItemView) LayoutUtils.inflateFromParent(parent, R.layout.mars__view_train_feild_item);
    }

    public static TrainFieldItemView inflateWithContext(Context context) {
        return (TrainFieldItemView) LayoutUtils.inflateFromContext(context, R.layout.mars__view_train_feild_item);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The layout must hold views with ids avatar, name, edit and delete of exactly these types, or
     * the casts fail.
     */
    private void initView() {
        avatarView = (CallalinCircleImageView) findViewById(R.id.avatar);
        name = (TextView) findViewById(R.id.name);
        editButton = (ImageView) findViewById(R.id.edit);
        deleteButton = (ImageView) findViewById(R.id.delete);
    }

    public CallalinCircleImageView getAvatar() {
        return avatarView;
    }

    public TextView getName() {
        return name;
    }

    public ImageView getEdit() {
        return editButton;
    }

    public ImageView getDelete() {
        return deleteButton;
    }
}
