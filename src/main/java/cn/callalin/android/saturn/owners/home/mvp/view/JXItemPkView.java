/*
 * Holds the view references for a list item that shows up to three car entries, each a container,
 * an image and a text, plus a "vs" text and a row of tags, on top of what JXItemCommonView
 * supplies. newInstance inflates the layout and casts its root to this class. onFinishInflate then
 * resolves each child by id into the public fields, so fields and getters stay null until
 * inflation finishes. The getters and setters only read and replace those fields, and getView
 * returns the instance itself.
 */
package cn.callalin.android.saturn.owners.home.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.owners.widget.MultiLineFlowLayout;

public class JXItemPkView extends JXItemCommonView implements PresenterView {
    public MultiLineFlowLayout tagLayout;
    public LinearLayout carContainer, carLayout1, carLayout2, carLayout3;
    public CallalinImageView carImg1, carImg2, carImg3;
    public TextView carText1, carText2, carText3, carVs;

    public JXItemPkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public static JXItemPkView newInstance(ViewGroup parent) {
        // The cast succeeds only if the root element of saturn__home_jx_item_pk is this class or a
        // subclass; otherwise it throws ClassCastException at runtime.
        return (JXItemPkView) ViewInflater.inflate(parent, R.layout.saturn__home_jx_item_pk);
    }

    public LinearLayout getCarContainer() {
        return carContainer;
    }

    public CallalinImageView getCarImg1() {
        return carImg1;
    }

    public CallalinImageView getCarImg2() {
        return carImg2;
    }

    public CallalinImageView getCarImg3() {
        return carImg3;
    }

    public LinearLayout getCarLayout1() {
        return carLayout1;
    }

    public LinearLayout getCarLayout2() {
        return carLayout2;
    }

    public LinearLayout getCarLayout3() {
        return carLayout3;
    }

    public TextView getCarText1() {
        return carText1;
    }

    public TextView getCarText2() {
        return carText2;
    }

    public TextView getCarText3() {
        return carText3;
    }

    public TextView getCarVs() {
        return carVs;
    }

    public MultiLineFlowLayout getTagLayout() {
        return tagLayout;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        tagLayout = (MultiLineFlowLayout) findViewById(R.id.layout_label_container);
        // Set at inflate time, so the tag row is capped at one line for every item bound to this
        // view. It throws NullPointerException if the layout has no layout_label_container,
        // because findViewById returns null for a missing id.
        tagLayout.setMaxLineNumber(1);

        carContainer = (LinearLayout) findViewById(R.id.layout_car_container);

        // Each of the three car slots follows the same container, image and text lookup pattern. A
        // slot whose ids are absent from the layout leaves its fields null rather than failing, so
        // callers must check before use.
        carLayout1 = (LinearLayout) findViewById(R.id.layout_car_container_1);
        carImg1 = (CallalinImageView) findViewById(R.id.iv_car_1);
        carText1 = (TextView) findViewById(R.id.tv_car_1);

        carLayout2 = (LinearLayout) findViewById(R.id.layout_car_container_2);
        carImg2 = (CallalinImageView) findViewById(R.id.iv_car_2);
        carText2 = (TextView) findViewById(R.id.tv_car_2);

        carLayout3 = (LinearLayout) findViewById(R.id.layout_car_container_3);
        carImg3 = (CallalinImageView) findViewById(R.id.iv_car_3);
        carText3 = (TextView) findViewById(R.id.tv_car_3);

        carVs = (TextView) findViewById(R.id.tv_car_3_vs);
    }

    /**
     * Setters replace only the stored reference and leave the view hierarchy untouched, so later
     * getter calls return the new object while the screen still shows the inflated one.
     */
    public void setCarContainer(LinearLayout carContainer) {
        this.carContainer = carContainer;
    }

    public void setCarImg1(CallalinImageView carImg1) {
        this.carImg1 = carImg1;
    }

    public void setCarImg2(CallalinImageView carImg2) {
        this.carImg2 = carImg2;
    }

    public void setCarImg3(CallalinImageView carImg3) {
        this.carImg3 = carImg3;
    }

    public void setCarLayout1(LinearLayout carLayout1) {
        this.carLayout1 = carLayout1;
    }

    public void setCarLayout2(LinearLayout carLayout2) {
        this.carLayout2 = carLayout2;
    }

    public void setCarLayout3(LinearLayout carLayout3) {
        this.carLayout3 = carLayout3;
    }

    public void setCarText1(TextView carText1) {
        this.carText1 = carText1;
    }

    public void setCarText2(TextView carText2) {
        this.carText2 = carText2;
    }

    public void setCarText3(TextView carText3) {
        this.carText3 = carText3;
    }

    public void setCarVs(TextView carVs) {
        this.carVs = carVs;
    }

    public void setTagLayout(MultiLineFlowLayout tagLayout) {
        this.tagLayout = tagLayout;
    }

    @Override
    public View getView() {
        // Hands back this same instance rather than a wrapper, so the fields above are the ones a
        // caller of getView ends up working with.
        return this;
    }
}
