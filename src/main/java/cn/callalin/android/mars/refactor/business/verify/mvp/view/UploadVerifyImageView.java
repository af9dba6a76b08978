/*
 * Holds the child views of one upload-verify card so a presenter can show an example image, an
 * uploaded image, loading and reload states, a name and extra text. The static helpers inflate the
 * card layout. When inflation completes, onFinishInflate looks every child up by id once and
 * stores it, and the getters hand out those stored references. getView returns the card itself for
 * the MvpView contract.
 */
package cn.callalin.android.mars.refactor.business.verify.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class UploadVerifyImageView extends LinearLayout implements MvpView {

    /**
     * All ten fields stay null until onFinishInflate runs, so a card built with a constructor and
     * never inflated from XML returns null from each getter.
     */
    private LinearLayout uploadContainer;
    private RelativeLayout showContainer;
    private CallalinImageView exampleImage;
    private TextView submitUpload;
    private CallalinImageView showImage;
    private ImageView cancelUpload;
    private FrameLayout reload;
    private FrameLayout loading;
    private TextView picName;
    private TextView extraInfo;

    public UploadVerifyImageView(Context context) {
        super(context);
    }

    public UploadVerifyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast assumes the card layout's root element is this class; a different root throws
     * ClassCastException.
     */
    public static UploadVerifyImageView inflateFrom(ViewGroup parent) {
        return (UploadVerifyImageView) InflateUtils.inflateWithParent(parent, R.layout.mars__view_verify_upload_image);
    }

    public static UploadVerifyImageView inflate(Context context) {
        return (UploadVerifyImageView) InflateUtils.inflateWithContext(context, R.layout.mars__view_verify_upload_image);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each lookup runs once per inflation; an id missing from the layout leaves its field null.
     */
    private void initView() {
        this.uploadContainer = (LinearLayout) findViewById(R.id.upload_container);
        this.showContainer = (RelativeLayout) findViewById(R.id.show_container);
        this.exampleImage = (CallalinImageView) findViewById(R.id.example_image);
        this.submitUpload = (TextView) findViewById(R.id.submit_upload);
        this.showImage = (CallalinImageView) findViewById(R.id.show_image);
        this.cancelUpload = (ImageView) findViewById(R.id.cancel_upload);
        this.reload = (FrameLayout) findViewById(R.id.reload);
        this.loading = (FrameLayout) findViewById(R.id.loading);
        this.picName = (TextView) findViewById(R.id.pic_name);
        this.extraInfo = (TextView) findViewById(R.id.pic_info);
    }

    /**
     * Getters return the stored references rather than searching again, so every caller works on
     * the same live child views.
     */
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

    public TextView getExtraInfo() {
        return extraInfo;
    }

    @Override
    public View getView() {
        return this;
    }
}
