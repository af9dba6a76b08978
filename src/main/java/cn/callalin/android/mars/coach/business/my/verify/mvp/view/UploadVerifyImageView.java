/*
 * A LinearLayout-based upload widget that, once inflated from XML, caches ten child views by id in
 * public fields and exposes them through getters to the presenter that drives it. The views are
 * looked up in onFinishInflate, so they are null until inflation finishes and stay null for an
 * instance built with new. getView returns the widget itself to satisfy PresenterView. The
 * newInstance factories inflate a fixed layout and cast its root to this class.
 */
package cn.callalin.android.mars.coach.business.my.verify.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;
import cn.callalin.android.mars.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinImageView;

public class UploadVerifyImageView extends LinearLayout implements PresenterView {
    /**
     * Public and filled only by initView; a subclass that declares fields of the same names hides
     * these rather than replacing them.
     */
    public LinearLayout uploadContainer;
    public RelativeLayout showContainer;
    public CallalinImageView exampleImage;
    public TextView submitUpload;
    public CallalinImageView showImage;
    public ImageView cancelUpload;
    public FrameLayout reload;
    public FrameLayout loading;
    public TextView picName;
    public TextView extraInfo;

    public UploadVerifyImageView(Context context) {
        super(context);
    }

    /**
     * The constructor taking an AttributeSet is the one the layout inflater calls when this class
     * is the root tag of a layout.
     */
    public UploadVerifyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    public LinearLayout getUploadContainer() {
        return uploadContainer;
    }

    public RelativeLayout getShowContainer() {
        return showContainer;
    }

    public CallalinImageView getExampleImage() {
        return exampleImage;
    }

    public TextView getSubmitUpload() {
        return submitUpload;
    }

    public CallalinImageView getShowImage() {
        return showImage;
    }

    public ImageView getCancelUpload() {
        return cancelUpload;
    }

    public FrameLayout getReload() {
        return reload;
    }

    public FrameLayout getLoading() {
        return loading;
    }

    public TextView getPicName() {
        return picName;
    }

    public TextView getExtraInfo(){
        return extraInfo;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // initView is private, so this call always fills this class's fields, even when a subclass
        // defines its own initView.
        initView();
    }

    private void initView() {
        uploadContainer = (LinearLayout) findViewById(R.id.upload_container);
        showContainer = (RelativeLayout) findViewById(R.id.show_container);
        exampleImage = (CallalinImageView) findViewById(R.id.example_image);
        submitUpload = (TextView) findViewById(R.id.submit_upload);
        showImage = (CallalinImageView) findViewById(R.id.photo_show);
        cancelUpload = (ImageView) findViewById(R.id.cancel_upload);
        reload = (FrameLayout) findViewById(R.id.reload_container);
        loading = (FrameLayout) findViewById(R.id.loading_container);
        picName = (TextView) findViewById(R.id.pic_name);
        extraInfo = (TextView)findViewById(R.id.tv_extra_info);
    }


    /**
     * The cast succeeds only if the layout's root element is this class or a subclass; otherwise
     * it throws ClassCastException.
     */
    public static UploadVerifyImageView newInstance(Context context) {
        return (UploadVerifyImageView) ViewInflater.inflate(context, R.layout.mars__upload_verify_image);
    }

    public static UploadVerifyImageView newInstance(ViewGroup parent) {
        return (UploadVerifyImageView) ViewInflater.inflate(parent, R.layout.mars__upload_verify_image);
    }
}
