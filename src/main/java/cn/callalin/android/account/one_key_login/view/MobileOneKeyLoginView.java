/*
 * Holds the child views of the one-key login layout and exposes them to a presenter through
 * getters, with no behaviour of its own. It is built by inflating account__activity_one_key_login,
 * whose root must be this class for the casts in inflate() and inflateFrom() to succeed. Once the
 * inflater has added the children, onFinishInflate() looks each one up by id and caches it. The
 * getters therefore return null before that point or for any id the layout lacks. getView() hands
 * the layout itself to code that works with BaseView.
 */
package cn.callalin.android.account.one_key_login.view;

import android.content.Context;
import android.support.annotation.RestrictTo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class MobileOneKeyLoginView extends RelativeLayout implements BaseView {
    private TextView phoneNumber;
    private TextView btnOneKeyLogin;
    private TextView btnNormalLogin;
    private TextView regUserAgreement;
    private TextView regChinaMobileAgreement;
    private TextView title;
    private View btnBack;

    public MobileOneKeyLoginView(Context context) {
        super(context);
    }

    /**
     * Two-argument constructor used when this class is the root element of an inflated XML layout.
     */
    public MobileOneKeyLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates against a parent view group; inflateFrom() does the same from a bare context, as
     * the login activity does before setContentView().
     */
    public static MobileOneKeyLoginView inflate(ViewGroup parent) {
        return (MobileOneKeyLoginView) ViewUtils.inflate(parent, R.layout.account__activity_one_key_login);
    }

    public static MobileOneKeyLoginView inflateFrom(Context context) {
        return (MobileOneKeyLoginView) ViewUtils.inflate(context, R.layout.account__activity_one_key_login);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each cast assumes the id names a TextView in the layout; btnBack is kept as a plain View so
     * any view type works for it.
     */
    private void initView() {
        this.phoneNumber = (TextView) findViewById(R.id.phone_number);
        this.btnOneKeyLogin = (TextView) findViewById(R.id.btn_one_key_login);
        this.btnNormalLogin = (TextView) findViewById(R.id.btn_normal_login);
        this.regUserAgreement = (TextView) findViewById(R.id.reg_user_agreement);
        this.regChinaMobileAgreement = (TextView) findViewById(R.id.reg_china_mobile_agreement);
        this.title = (TextView) findViewById(R.id.title_bar_center);
        this.btnBack = findViewById(R.id.title_bar_left);
    }

    public TextView getPhoneNumber() {
        return phoneNumber;
    }

    public TextView getBtnOneKeyLogin() {
        return btnOneKeyLogin;
    }

    public TextView getBtnNormalLogin() {
        return btnNormalLogin;
    }

    public TextView getRegUserAgreement() {
        return regUserAgreement;
    }

    public TextView getRegChinaMobileAgreement() {
        return regChinaMobileAgreement;
    }

    public TextView getTitle() {
        return title;
    }

    public View getBtnBack() {
        return btnBack;
    }

    /**
     * Returns this same layout, so the view and its BaseView side are one object.
     */
    @Override
    public View getView() {
        return this;
    }
}
