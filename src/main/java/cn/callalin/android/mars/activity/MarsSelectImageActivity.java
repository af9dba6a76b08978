/*
 * Image picker activity that sends its content views through a MarsActivityInterceptor, which
 * applies the Mars status bar setup and reaches the base implementation through the
 * superSetContentView methods.
 */
package cn.callalin.android.mars.activity;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.mars.uicore.base.MarsActivityInterceptor;
import cn.callalin.android.mars.uicore.base.MarsBaseSetContentView;

public class MarsSelectImageActivity extends SelectImageActivity implements MarsBaseSetContentView {
    private MarsActivityInterceptor interceptor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate because the setContentView overrides dereference it.
        interceptor = new MarsActivityInterceptor(this);
        interceptor.initStatusBarConfig();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        interceptor.setContentViewReal(layoutResID, null);
    }

    @Override
    public void setContentView(View view) {
        // -1 marks that a View, not a layout id, is supplied.
        interceptor.setContentViewReal(-1, view);
    }

    @Override
    public void superSetContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void superSetContentView(View view) {
        super.setContentView(view);
    }

}
