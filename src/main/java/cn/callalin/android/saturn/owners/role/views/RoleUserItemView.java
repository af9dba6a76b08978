/*
 * A presenter view for one user row built from the saturn__item_role_user layout: avatar, cer,
 * name, level, follow count, follow action and a bottom line. init inflates the layout and then
 * binds every field. Each of the four constructors calls it, so the fields are ready as soon as
 * construction returns.
 */
package cn.callalin.android.saturn.owners.role.views;

import app.presenter.PresenterView;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.saturn.R;

public class RoleUserItemView extends FrameLayout implements PresenterView {
    public CallalinCircleImageView icon;
    public View cer;
    public TextView name;
    public TextView level;
    public TextView followNum;
    public TextView followAction;

    public RoleUserItemView(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.saturn__item_role_user, this);
        // Each cast assumes the layout's widget type; icon must be a CallalinCircleImageView or a
        // ClassCastException is thrown.
        icon = (CallalinCircleImageView) findViewById(R.id.icon);
        cer = findViewById(R.id.cer);
        name = (TextView) findViewById(R.id.name);
        followNum = (TextView) findViewById(R.id.follow_num);
        followAction = (TextView) findViewById(R.id.follow_action);
        // bottomLine is declared at the end of the class but bound here with the rest.
        bottomLine = findViewById(R.id.bottom_line);
        level = (TextView) findViewById(R.id.tv_user_level);
    }

    public RoleUserItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoleUserItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Uses the API 21 FrameLayout constructor, so it must not be called on older platforms.
     */
    @TargetApi(21)
    public RoleUserItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    @Override
    public View getView() {
        return this;
    }

    public View bottomLine;
}
