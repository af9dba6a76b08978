/*
 * A presenter view built from the saturn__item_role_normal layout, exposing its title, desc and
 * top line views as public fields for a presenter to fill or hide. Each constructor calls init,
 * which inflates the layout and then looks the fields up.
 */
package cn.callalin.android.saturn.owners.role.views;

import app.presenter.PresenterView;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.R;

public class RoleNormalItemView extends FrameLayout implements PresenterView {

    public TextView title;
    public TextView desc;

    public RoleNormalItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The lookups must follow inflation; before it the ids are not in the tree and
        // findViewById returns null.
        LayoutInflater.from(getContext()).inflate(R.layout.saturn__item_role_normal, this);
        title = (TextView) findViewById(R.id.title);
        desc = (TextView) findViewById(R.id.desc);
        topLine = findViewById(R.id.top_line);
    }


    public RoleNormalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoleNormalItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Requires API 21 for the four-argument FrameLayout constructor.
     */
    @RequiresApi(api = 21)
    public RoleNormalItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public View getView() {

        return this;
    }

    public View topLine;
}
