/*
 * Row view for one award record, inflated from the mars__view_award_record layout through either
 * static factory. When inflation finishes, onFinishInflate finds the avatar, name, type, date and
 * award children and keeps them in fields. The getters hand those children to
 * AwardRecordPresenter, which sets their text, colour and size.
 */
package cn.callalin.android.mars.refactor.business.redpacket.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.image.view.CallalinRoundCornerImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class AwardRecordView extends RelativeLayout implements MvpView {

    private CallalinRoundCornerImageView avatarView;
    private TextView name;
    private TextView typeView;
    private TextView dateView;
    private TextView awardView;

    public AwardRecordView(Context context) {
        super(context);
    }

    public AwardRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast holds only when the layout's root element is an AwardRecordView; any other root
     * throws ClassCastException.
     */
    public static AwardRecordView inflateWithParent(ViewGroup parent) {
        return (AwardRecordView) InflateUtils.inflate(parent, R.layout.mars__view_award_record);
    }

    public static AwardRecordView inflateWithContext(Context context) {
        return (AwardRecordView) InflateUtils.inflate(context, R.layout.mars__view_award_record);
    }

    @Override
    protected void onFinishInflate() {
        // The children exist only after inflation ends, so the lookups run here and not in the
        // constructors; until then every getter returns null.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        avatarView = (CallalinRoundCornerImageView) findViewById(R.id.avatar);
        name = (TextView) findViewById(R.id.name);
        typeView = (TextView) findViewById(R.id.type);
        dateView = (TextView) findViewById(R.id.date);
        awardView = (TextView) findViewById(R.id.award);
    }

    public CallalinRoundCornerImageView getAvatar() {
        return avatarView;
    }

    public TextView getName() {
        return name;
    }

    public TextView getType() {
        return typeView;
    }

    public TextView getDate() {
        return dateView;
    }

    public TextView getAward() {
        return awardView;
    }

    /**
     * The row is its own view, so MvpView callers receive this same instance.
     */
    @Override
    public View getView() {
        return this;
    }

}
