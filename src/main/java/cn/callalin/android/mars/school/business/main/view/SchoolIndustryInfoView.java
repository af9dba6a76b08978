/*
 * Hosts an industry news fragment. Once inflated, it creates an IndustryInfoFragment with the
 * title '行业资讯' and the value 3. It then places the fragment into the R.id.consult container
 * through the support fragment manager of the hosting activity.
 */
package cn.callalin.android.mars.school.business.main.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import industry.IndustryInfoFragment;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.TintContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.mars.R;

public class SchoolIndustryInfoView extends LinearLayout implements PresenterView {

    public SchoolIndustryInfoView(Context context) {
        super(context);
    }

    public SchoolIndustryInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /*
     * 控件:
      			 * @+id/ consult 行业资讯--装载点
     */

    /**
     * 初始化容器
     */
    public static SchoolIndustryInfoView newInstance(Context context) {
        return (SchoolIndustryInfoView) ViewInflater.inflate(context, 2131559202);
    }

    /**
     * 初始化容器
     */
    public static SchoolIndustryInfoView newInstance(ViewGroup container) {
        return (SchoolIndustryInfoView) ViewInflater.inflate(container, 2131559202);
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
     * 控件初始化 this 一定是容器
     */
    private void initView() {
        IndustryInfoFragment f = IndustryInfoFragment.newInstance("行业资讯", 3);
        Context ctx = getContext();
        // AppCompat inflation can wrap the context in a TintContextWrapper, so one layer is
        // unwrapped to reach the activity.
        if (ctx instanceof TintContextWrapper) {
            ctx = ((TintContextWrapper) ctx).getBaseContext();
        }
        // Only an AppCompatActivity host gets the fragment; any other context leaves the container
        // empty. commitAllowingStateLoss does not throw after the activity has saved its state.
        // The commit runs asynchronously and replaces whatever fragment already sits in that
        // container.
        if (ctx instanceof AppCompatActivity) {
            ((AppCompatActivity) ctx).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.consult, f)
                    .commitAllowingStateLoss();
        }
    }

}
