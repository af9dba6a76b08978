/*
 * A presenter view built from the saturn__item_role_desc layout that exposes its one text view as
 * desc for a presenter to fill. All four constructors inflate through init, so desc is set
 * whichever one runs.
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

public class RoleDescItemView extends FrameLayout implements PresenterView {

    public TextView desc;

    public RoleDescItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.saturn__item_role_desc, this);
        // desc is the view with id title, not an id named desc.
        desc = (TextView) findViewById(R.id.title);
    }

    public RoleDescItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoleDescItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only callable on API 21 or later, where the four-argument FrameLayout constructor exists.
     */
    @RequiresApi(api = 21)
    public RoleDescItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public View getView() {

        return this;
    }

}
