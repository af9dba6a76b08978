/*
 * Placeholder view inflated from a layout resource; after inflation it finds the child with id
 * root and makes it consume every touch.
 */
package cn.callalin.android.mars.school.business.main.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.mars.R;

public class NoDataView extends LinearLayout implements PresenterView {

    /**
     * Set only by initView, so it is null before inflation finishes.
     */
    public View root;

    public NoDataView(Context context) {
        super(context);
    }

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     *  初始化容器
     */
    public static NoDataView newInstance(Context context){
        return  (NoDataView) ViewInflater.inflate(context, 2131559191);
    }

    /**
     *  初始化容器
     */
    public static NoDataView newInstance(ViewGroup container){
        return  (NoDataView) ViewInflater.inflate(container, 2131559191);
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     *
     * 控件初始化 this 一定是容器
     */
    private void initView() {
        // The layout must contain a view with id root; otherwise root is null and the next call
        // throws NullPointerException.
        root = this.findViewById(R.id.root);

        // Returning true consumes each touch event on root, so taps stop there instead of reaching
        // views behind it or root's own click handling.
        root.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

}
