/*
 * A variant of UploadVerifyImageView that inflates a different layout and keeps its own copies of
 * the ten child-view fields. After XML inflation, onFinishInflate lets the parent fill the
 * parent's fields, then fills this class's fields from the same ids, and the overridden getters
 * return this class's copies. A view created with new is not inflated from XML, so onFinishInflate
 * does not run and every field stays null; the newInstance factories inflate it instead.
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

public class UploadVerifyImagePeopleView extends UploadVerifyImageView implements PresenterView {
    /**
     * These fields hide the parent's fields of the same names: code that reads a field directly
     * through an UploadVerifyImageView reference gets the parent's copy, while the getters return
     * these.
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

    public UploadVerifyImagePeopleView(Context context) {
        super(context);
    }

    public UploadVerifyImagePeopleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public LinearLayout getUploadContainer() {
        return uploadContainer;
    }

    @Override
    public RelativeLayout getShowContainer() {
        return showContainer;
    }

    @Override
    public CallalinImageView getExampleImage() {
        return exampleImage;
    }

    @Override
    public TextView getSubmitUpload() {
        return submitUpload;
    }

    @Override
    public CallalinImageView getShowImage() {
        return showImage;
    }

    @Override
    public ImageView getCancelUpload() {
        return cancelUpload;
    }

    @Override
    public FrameLayout getReload() {
        return reload;
    }

    @Override
    public FrameLayout getLoading() {
        return loading;
    }

    @Override
    public TextView getPicName() {
        return picName;
    }

    @Override
    public TextView getExtraInfo() {
        return extraInfo;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs after super, so both field sets are looked up once the children exist; before
        // inflation finishes, findViewById would return null.
        initView();
    }

    /**
     * Each lookup returns null if the inflated layout lacks that id, the cast passes the null
     * through, and the matching getter then returns null.
     */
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
        extraInfo = (TextView) findViewById(R.id.tv_extra_info);
    }


    /**
     * The cast assumes the root of this layout is this class; if it is another view type, the cast
     * throws ClassCastException.
     */
    public static UploadVerifyImagePeopleView newInstance(Context context) {
        return (UploadVerifyImagePeopleView) ViewInflater.inflate(context, R.layout.mars__upload_verify_image_people);
    }

    public static UploadVerifyImagePeopleView newInstance(ViewGroup parent) {
        return (UploadVerifyImagePeopleView) ViewInflater.inflate(parent, R.layout.mars__upload_verify_image_people);
    }
}
