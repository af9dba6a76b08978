/*
 * A single statistic tile with a title, a total count and a today's-increase badge. It resolves
 * its three TextViews by id when inflation finishes, and SchoolInfoPresenter's bindItemView fills
 * them and shows or hides the badge through the getters.
 */
package cn.callalin.android.mars.school.business.main.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;

public class SchoolInfoItemView extends RelativeLayout implements PresenterView {


    public SchoolInfoItemView(Context context) {
        super(context);
    }

    public SchoolInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /*
     * 控件:
      			 * @+id/title TextView
      			 * @+id/count TextView
      			 * @+id/newCount TextView
     */

    public TextView title;
    public TextView count;
    public TextView newCount;

    /**
     * 初始化容器
     */
    public static SchoolInfoItemView newInstance(Context context) {
        // The cast requires the inflated layout's root to be this class.
        return (SchoolInfoItemView) ViewInflater.inflate(context, 2131559203);
    }

    /**
     * 初始化容器
     */
    public static SchoolInfoItemView newInstance(ViewGroup container) {
        return (SchoolInfoItemView) ViewInflater.inflate(container, 2131559203);
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // When the tile is declared inside another inflated layout, this runs before the parent's
        // own onFinishInflate, so the parent finds these fields already set.
        initView();
    }

    /**
     * 控件初始化 this 一定是容器
     */
    private void initView() {
        // newCount is the badge that bindItemView toggles between VISIBLE and INVISIBLE.
        title = (TextView) findViewById(R.id.title);
        count = (TextView) findViewById(R.id.count);
        newCount = (TextView) findViewById(R.id.newCount);
    }

    public TextView getCount() {
        return count;
    }

    public TextView getNewCount() {
        return newCount;
    }

    public TextView getTitle() {
        return title;
    }
}
