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
import cn.callalin.android.saturn.SaturnR;

/**
 * Row view for one user in a role list. Every field is bound in init, so all are set once any
 * constructor returns.
 */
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
        LayoutInflater.from(getContext()).inflate(SaturnR.layout.saturn__item_role_user, this);
        icon = (CallalinCircleImageView) findViewById(SaturnR.ViewIds.icon);
        cer = findViewById(SaturnR.ViewIds.cer);
        name = (TextView) findViewById(SaturnR.ViewIds.name);
        followNum = (TextView) findViewById(SaturnR.ViewIds.follow_num);
        followAction = (TextView) findViewById(SaturnR.ViewIds.follow_action);
        bottomLine = findViewById(SaturnR.ViewIds.bottom_line);
        // level comes from tv_user_level. A layout without that id leaves level null while the
        // other fields are still bound.
        level = (TextView) findViewById(SaturnR.ViewIds.tv_user_level);
    }

    public RoleUserItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoleUserItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public RoleUserItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    @Override
    public View getView() {
        return this;
    }

    /**
     * Assigned in init together with the other fields, despite being declared here.
     */
    public View bottomLine;
}
