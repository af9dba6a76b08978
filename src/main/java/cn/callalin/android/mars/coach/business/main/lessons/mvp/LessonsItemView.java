/*
 * A list row view that, once inflated from its layout, looks up its child views into public fields
 * and exposes them through getters for a presenter to fill. The row switches between a
 * year-and-month header and an avatar-and-name header by toggling the two containers' visibility.
 * The child fields are set only in onFinishInflate, so build the view through newInstance; a view
 * made directly with a constructor and no layout keeps them null.
 */
package cn.callalin.android.mars.coach.business.main.lessons.mvp;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.coach.R;

/**
 * 我的课程的item
 */
public class LessonsItemView extends RelativeLayout implements PresenterView {

    public LinearLayout yearMonth;
    public LinearLayout avatarName;
    public TextView name;
    public TextView month;
    public TextView year;
    public CallalinCircleImageView avatar;
    public TextView text1;
    public TextView text2;

    public LessonsItemView(Context context) {
        super(context);
    }

    public static LessonsItemView newInstance(ViewGroup parent) {
        return (LessonsItemView) ViewInflater.inflate(parent, R.layout.item_lessons);
    }

    public static LessonsItemView newInstance(Context context) {
        return (LessonsItemView) ViewInflater.inflateFromContext(context, R.layout.item_lessons);
    }

    public LessonsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * findViewById needs the inflated children, which exist only from this point on. showYearMonth
     * and showAvatarName dereference the containers and would throw NullPointerException if called
     * earlier.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        yearMonth = findViewById(R.id.year_month);
        avatarName = findViewById(R.id.avatar_name);
        name = findViewById(R.id.name);
        month = findViewById(R.id.month);
        year = findViewById(R.id.year);
        avatar = findViewById(R.id.avatar);
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
    }

    public LinearLayout getYearMonth() {
        return yearMonth;
    }

    public LinearLayout getAvatarName() {
        return avatarName;
    }

    public TextView getName() {
        return name;
    }

    public TextView getMonth() {
        return month;
    }

    public TextView getYear() {
        return year;
    }

    public CallalinCircleImageView getAvatar() {
        return avatar;
    }

    public TextView getText1() {
        return text1;
    }

    public TextView getText2() {
        return text2;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden container's space, so the row keeps its size
     * when it switches headers.
     */
    public void showYearMonth() {
        avatarName.setVisibility(INVISIBLE);
        yearMonth.setVisibility(VISIBLE);
    }

    public void showAvatarName() {
        yearMonth.setVisibility(INVISIBLE);
        avatarName.setVisibility(VISIBLE);
    }
}
