package cn.callalin.android.select.car.library.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.select.base.ActivityBackClickListener;
import app.select.base.ActivityRefreshListener;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.widget.StateLayout;
import cn.callalin.android.select.car.library.R;

/**
 * The car picker's screens: a title bar with a back button over the screen's layout, which sits
 * in a state layout (loading, content, empty, error). The extras are read first; a screen that
 * finds them invalid finishes before its views are made. A refresh from the state layout reloads.
 */
public abstract class AscBaseActivity extends CallalinActivity {
    public StateLayout stateLayout;
    public boolean invalidParams;

    public abstract boolean isUseFullScreen();

    public abstract int getLayoutId();

    public abstract void readParams(Bundle bundle);

    public abstract void initViews(Bundle savedInstanceState);

    public abstract void initData();

    public abstract void loadData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        readParams(extras != null ? extras : new Bundle());
        if (invalidParams) {
            finish();
            return;
        }
        if (isUseFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.asc__base_activity);
        ((TextView) findViewById(R.id.asc__title)).setText(getStatName());
        findViewById(R.id.asc__back).setOnClickListener(new ActivityBackClickListener(this));
        stateLayout = new StateLayout(this);
        stateLayout.setOnRefreshListener(new ActivityRefreshListener(this));
        ((ViewGroup) findViewById(R.id.asc__content)).addView(stateLayout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater.from(this).inflate(getLayoutId(), stateLayout, true);
        stateLayout.showLoading();
        initViews(savedInstanceState);
        initData();
    }

    /** The extras can't drive the screen: it finishes. */
    public void onInvalidParams() {
        invalidParams = true;
    }

    public void reload() {
        loadData();
    }

    public void showLoading() {
        stateLayout.showLoading();
    }

    public void showContent() {
        stateLayout.showContent();
    }

    public void showEmpty() {
        stateLayout.showEmpty();
    }

    public void showError() {
        stateLayout.showError();
    }

    public void showNetError() {
        stateLayout.showNetError();
    }
}
