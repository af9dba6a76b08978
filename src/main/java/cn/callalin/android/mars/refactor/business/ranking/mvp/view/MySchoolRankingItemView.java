/*
 * Row view for one school in a ranking: rank icon and number, rank-change icon, school name, city
 * and new-student count, plus a root child view. All are looked up after inflation and exposed
 * through getters.
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class MySchoolRankingItemView extends LinearLayout implements BaseView {
    private View root;
    private ImageView rankIcon;
    private TextView rankText;
    private ImageView rankDiffIcon;
    private TextView schoolNameText;
    private TextView newStudentNumText;
    private TextView cityText;

    /**
     * Only the inflation constructor exists, so this view can be created from XML but not with a
     * context alone.
     */
    public MySchoolRankingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // root is a child with the id root, distinct from this view itself, which is what getView
        // returns.
        root = findViewById(R.id.root);
        rankIcon = (ImageView) findViewById(R.id.rank_icon);
        rankText = (TextView) findViewById(R.id.rank);
        rankDiffIcon = (ImageView) findViewById(R.id.rank_diff_icon);
        schoolNameText = (TextView) findViewById(R.id.school_name);
        cityText = (TextView) findViewById(R.id.school_city);
        // The ids are resolved within this view's own subtree, so each row finds its own children
        // even when many rows share a layout.
        newStudentNumText = (TextView) findViewById(R.id.new_student_num);

    }

    public View getRoot() {
        return root;
    }

    public ImageView getRankIcon() {
        return rankIcon;
    }

    public TextView getRankText() {
        return rankText;
    }

    public ImageView getRankDiffIcon() {
        return rankDiffIcon;
    }

    public TextView getSchoolNameText() {
        return schoolNameText;
    }

    public TextView getNewStudentNum() {
        return newStudentNumText;
    }

    public TextView getCityText() {
        return cityText;
    }

    @Override
    public View getView() {
        return this;
    }
}
