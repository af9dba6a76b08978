/*
 * Holds the child views of one school ranking row so that SchoolRankingPresenter can fill them
 * without repeated lookups. A row comes from inflating mars__item_school_ranking through either
 * factory. onFinishInflate then caches every child once, and the getters return those references.
 * The same row carries both the placeholder text view and the ranked-school widgets, and the
 * presenter switches between them by visibility. A row created only through a constructor skips
 * the lookup, and every getter returns null.
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class SchoolRankingItemView extends FrameLayout implements MvpView {

    /**
     * This is the inner view found by R.id.root, not this FrameLayout itself. The presenter sets
     * its background to mark the user's own school.
     */
    private View root;
    private CallalinImageView schoolImage;
    /**
     * The presenter null-checks this field before every use, so a layout without rank_icon still
     * binds; the number text then stays visible.
     */
    private ImageView rankIcon;
    private TextView rankText;
    private ImageView rankDiffIcon;
    private TextView schoolNameText;
    private TextView cityText;
    /**
     * Bound to R.id.new_student_num. The presenter writes the city index or the nation index into
     * it, depending on its mode.
     */
    private TextView schoolIndex;
    private ImageView signIcon;
    private TextView studentCount;
    private TextView schoolScore;
    private ImageView selfIcon;
    private View schoolDetail;
    private TextView noSchoolView;

    public SchoolRankingItemView(Context context) {
        super(context);
    }

    public SchoolRankingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolRankingItemView createFromParent (ViewGroup parent) {
        return (SchoolRankingItemView) ViewInflater.inflate(parent, R.layout.mars__item_school_ranking);
    }

    public static SchoolRankingItemView createFromContext (Context context) {
        return (SchoolRankingItemView) ViewInflater.inflateFromContext(context, R.layout.mars__item_school_ranking);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so the lookup runs here rather than in a
        // constructor.
        initView();
    }

    /**
     * Each id must exist in the layout with a matching widget type. A missing id yields null, and
     * a wrong type throws ClassCastException.
     */
    private void initView () {
        root = findViewById(R.id.root);
        rankIcon = (ImageView) findViewById(R.id.rank_icon);
        rankText = (TextView) findViewById(R.id.rank);
        rankDiffIcon = (ImageView) findViewById(R.id.rank_diff_icon);
        schoolNameText = (TextView) findViewById(R.id.school_name);
        cityText = (TextView) findViewById(R.id.school_city);
        schoolIndex = (TextView) findViewById(R.id.new_student_num);
        schoolImage = (CallalinImageView) findViewById(R.id.school_image);
        signIcon = (ImageView) findViewById(R.id.sign);
        studentCount = (TextView) findViewById(R.id.student_count);
        schoolScore = (TextView) findViewById(R.id.school_score);
        schoolDetail = findViewById(R.id.school_detail);
        selfIcon = (ImageView) findViewById(R.id.self);
        noSchoolView = (TextView) findViewById(R.id.no_school_view);
    }

    public View getRoot() {
        return root;
    }

    @Override
    public View getView() {
        return this;
    }
    public CallalinImageView getSchoolImage() {
        return schoolImage;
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

    public TextView getSchoolIndex() {
        return schoolIndex;
    }

    public TextView getCityText() {
        return cityText;
    }

    public ImageView getSignIcon() {
        return signIcon;
    }

    public TextView getSchoolScore() {
        return schoolScore;
    }

    public TextView getStudentCount() {
        return studentCount;
    }

    public ImageView getSelfIcon() {
        return selfIcon;
    }

    public View getSchoolDetail() {
        return schoolDetail;
    }

    public TextView getNoSchoolView() {
        return noSchoolView;
    }
}
