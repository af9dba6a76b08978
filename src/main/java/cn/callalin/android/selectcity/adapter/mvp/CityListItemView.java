package cn.callalin.android.selectcity.adapter.mvp;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import app.presenter.PresenterView;

/**
 * A row of the city list: the city's name.
 */
public class CityListItemView extends TextView implements PresenterView {

    public CityListItemView(Context context) {
        this(context, null);
    }

    public CityListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    }

    public static CityListItemView newInstance(ViewGroup parent) {
        CityListItemView view = new CityListItemView(parent.getContext());
        view.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        return view;
    }

    @Override
    public View getView() {
        return this;
    }
}
