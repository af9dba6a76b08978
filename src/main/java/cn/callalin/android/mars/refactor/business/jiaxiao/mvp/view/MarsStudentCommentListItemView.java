/*
 * Wraps one student comment list row inflated from the mars__student_comment_list_item layout, so
 * a presenter can reach its child views without looking them up again. The static factories
 * inflate that layout, whose root must be this class for the cast to succeed. The framework then
 * calls onFinishInflate, which caches every child reference through initView. After that the
 * getters return the cached references, and getView returns the row itself for the MvpView
 * contract. Nothing here sets text, images or visibility; filling the row is left to whoever calls
 * the getters.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.comment.mvp.view.MultiLineTagsView;
import cn.callalin.android.mars.uicore.view.CustomGridView;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class MarsStudentCommentListItemView extends RelativeLayout implements MvpView {
    /**
     * Every child reference stays null until onFinishInflate runs, which happens only when the row
     * comes from layout inflation; an instance built with new through either constructor leaves
     * all of them null.
     */
    private LinearLayout contentLayout;
    private CallalinCircleImageView ivUserLogo;
    private LinearLayout layoutName;
    private TextView tvScore;
    private TextView tvCommentTitle;
    private RelativeLayout scoreLayoutId;
    private FiveYellowStarView viewScorestaritem;
    private TextView tvCommentContent;
    private CustomGridView gridviewImage;
    private LinearLayout layoutPraise;
    private ImageView ivHeart;
    private TextView tvZanCount;
    private TextView replyText;
    private TextView tvSelect;
    private TextView tvCommentDate;
    private ImageView jinghuaIcon;
    private View bottomDivider;
    private ImageView ivArrow;
    private MultiLineTagsView tagsView;

    public MarsStudentCommentListItemView(Context context) {
        super(context);
    }

    public MarsStudentCommentListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates against the given parent; the cast throws ClassCastException if the layout's root
     * element is any other view class.
     */
    public static MarsStudentCommentListItemView inflateFrom(ViewGroup parent) {
        return (MarsStudentCommentListItemView) LayoutInflateUtils.inflateFromParent(parent, R.layout.mars__student_comment_list_item);
    }

    /**
     * Same layout and cast as inflateFrom, but inflated from a bare Context with no parent.
     */
    public static MarsStudentCommentListItemView inflate(Context context) {
        return (MarsStudentCommentListItemView) LayoutInflateUtils.inflateFromContext(context, R.layout.mars__student_comment_list_item);
    }

    @Override
    protected void onFinishInflate() {
        // The superclass call comes first, and by this point every child of the layout exists, so
        // the lookups in initView can find them.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Each lookup returns null when the layout has no view with that id, and the cast throws
        // when the id belongs to a view of another type; a missing id makes the matching getter
        // return null.
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        ivUserLogo = (CallalinCircleImageView) findViewById(R.id.iv_user_logo);
        layoutName = (LinearLayout) findViewById(R.id.layout_name);
        tvCommentTitle = (TextView) findViewById(R.id.tv_comment_title);
        scoreLayoutId = (RelativeLayout) findViewById(R.id.score_layout_id);
        viewScorestaritem = (FiveYellowStarView) findViewById(R.id.view_scorestaritem);
        tvCommentContent = (TextView) findViewById(R.id.tv_comment_content);
        gridviewImage = (CustomGridView) findViewById(R.id.gridview_image);
        layoutPraise = (LinearLayout) findViewById(R.id.layout_praise);
        ivHeart = (ImageView) findViewById(R.id.iv_heart);
        tvZanCount = (TextView) findViewById(R.id.tv_zan_count);
        replyText = (TextView) findViewById(R.id.reply_text);
        tvCommentDate = (TextView) findViewById(R.id.tv_comment_date);
        jinghuaIcon = (ImageView) findViewById(R.id.jinghua_icon);
        bottomDivider = findViewById(R.id.bottom_divider);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        tagsView = (MultiLineTagsView) findViewById(R.id.tags);
        // These two are looked up last, but each lookup is independent, so the order of the
        // assignments has no effect.
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvSelect = (TextView) findViewById(R.id.tv_select);
    }

    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    public CallalinCircleImageView getIvUserLogo() {
        return ivUserLogo;
    }

    public LinearLayout getLayoutName() {
        return layoutName;
    }

    public TextView getTvCommentTitle() {
        return tvCommentTitle;
    }

    public RelativeLayout getScoreLayoutId() {
        return scoreLayoutId;
    }

    public FiveYellowStarView getViewScorestaritem() {
        return viewScorestaritem;
    }

    public TextView getTvCommentContent() {
        return tvCommentContent;
    }

    public CustomGridView getGridviewImage() {
        return gridviewImage;
    }

    public LinearLayout getLayoutPraise() {
        return layoutPraise;
    }

    public ImageView getIvHeart() {
        return ivHeart;
    }

    public TextView getTvZanCount() {
        return tvZanCount;
    }

    public TextView getReplyText() {
        return replyText;
    }

    public TextView getTvCommentDate() {
        return tvCommentDate;
    }

    public ImageView getJinghuaIcon() {
        return jinghuaIcon;
    }

    public View getBottomDivider() {
        return bottomDivider;
    }

    public ImageView getIvArrow() {
        return ivArrow;
    }

    public MultiLineTagsView getTagsView() {
        return tagsView;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvSelect() {
        return tvSelect;
    }

    @Override
    public View getView() {
        return this;
    }
}
