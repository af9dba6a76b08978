/*
 * Holds the child views of one school ranking row, looked up once in onFinishInflate and returned
 * by getters to SchoolRankingPresenter. root is a child found by id, distinct from this
 * FrameLayout. It receives the row background, while this view itself takes the click listener.
 * Fields stay null until inflation completes, so the presenter must bind only inflated instances.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.view;

import app.presenter.PresenterView;
import cn.callalin.android.core.utils.ViewInflater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinImageView;

public class SchoolRankingItemView extends FrameLayout implements PresenterView {
    /**
     * Target of the self or other background set on every full bind.
     */
    public View root;

    public CallalinImageView schoolImage;
    public TextView studentCount;
    public TextView rankText;
    public TextView schoolNameText;
    public TextView cityText;
    public TextView schoolScore;
    public TextView schoolIndex;
    public View schoolDetail;
    public ImageView selfIcon;
    /**
     * Made visible only for NO_SCHOOL items and hidden on every other bind.
     */
    public TextView noSchoolView;

    /**
     * The presenter checks rankIcon for null before each use, so a layout without it still binds,
     * with the rank shown as text.
     */
    public ImageView rankIcon;
    public ImageView rankDiffIcon;
    public ImageView signIcon;

    public SchoolRankingItemView(Context context) {
        super(context);
    }

    public SchoolRankingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * The cast requires the inflated layout's root to be this class.
     */
    public static SchoolRankingItemView newInstance(ViewGroup parent) {
        return (SchoolRankingItemView) ViewInflater.inflateFromParent(parent, 2131559031);
    }

    public static SchoolRankingItemView newInstance(Context context) {
        return (SchoolRankingItemView) ViewInflater.inflateFromContext(context, 2131559031);
    }

    public TextView getCityText() {
        return cityText;
    }

    public TextView getNoSchoolView() {
        return noSchoolView;
    }

    public ImageView getRankDiffIcon() {
        return rankDiffIcon;
    }

    public ImageView getRankIcon() {
        return rankIcon;
    }

    public TextView getRankText() {
        return rankText;
    }

    public View getRoot() {
        return root;
    }

    public View getSchoolDetail() {
        return schoolDetail;
    }

    public CallalinImageView getSchoolImage() {
        return schoolImage;
    }

    public TextView getSchoolIndex() {
        return schoolIndex;
    }

    public TextView getSchoolNameText() {
        return schoolNameText;
    }

    public TextView getSchoolScore() {
        return schoolScore;
    }

    public ImageView getSelfIcon() {
        return selfIcon;
    }

    public ImageView getSignIcon() {
        return signIcon;
    }

    public TextView getStudentCount() {
        return studentCount;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each lookup searches only this view's subtree, and an id missing from the layout leaves its
     * field null.
     */
    private void initView() {
        root = findViewById(2131365638);
        rankIcon = (ImageView) findViewById(2131365359);
        // This text may later read "500+" instead of a number when the presenter formats the
        // user's own row.
        rankText = (TextView) findViewById(2131365331);
        rankDiffIcon = (ImageView) findViewById(2131365358);
        schoolNameText = (TextView) findViewById(2131365784);
        cityText = (TextView) findViewById(2131365780);
        schoolIndex = (TextView) findViewById(2131364851);
        schoolImage = (CallalinImageView) findViewById(2131365782);
        signIcon = (ImageView) findViewById(2131366051);
        studentCount = (TextView) findViewById(2131366185);
        schoolScore = (TextView) findViewById(2131365788);
        schoolDetail = findViewById(2131365781);
        selfIcon = (ImageView) findViewById(2131365932);
        noSchoolView = (TextView) findViewById(2131364928);
    }
}
