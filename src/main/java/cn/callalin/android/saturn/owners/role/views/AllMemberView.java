/*
 * A presenter view that fills itself from the saturn__item_all_member layout. Each constructor
 * calls init after super, so the content exists however the view is created.
 */
package cn.callalin.android.saturn.owners.role.views;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.saturn.R;

public class AllMemberView extends FrameLayout implements PresenterView {
    public AllMemberView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // This view is the root, so the layout's views become its children.
        LayoutInflater.from(getContext()).inflate(R.layout.saturn__item_all_member, this);
    }

    public AllMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AllMemberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public View getView() {
        return this;
    }

}
