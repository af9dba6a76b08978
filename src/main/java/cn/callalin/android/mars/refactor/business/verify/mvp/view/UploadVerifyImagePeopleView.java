/*
 * Supplies a people-photo variant of the upload-verify card view that inflates a different layout
 * but exposes the same set of child views. The static inflate helpers create it from the people
 * layout. Once inflation finishes, onFinishInflate first lets the parent resolve its own copies of
 * the children and then resolves this class's copies from the same ids. The overridden getters
 * return this class's copies, so callers written against UploadVerifyImageView get the children of
 * the people layout.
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

public class UploadVerifyImagePeopleView extends UploadVerifyImageView implements MvpView {

    /**
     * These fields share names and ids with the parent's private fields; the parent's copies are
     * set too, because super.onFinishInflate fills them first.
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

    public UploadVerifyImagePeopleView(Context context) {
        super(context);
    }

    public UploadVerifyImagePeopleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the root element of the people layout to be this class; any other root
     * makes it throw ClassCastException.
     */
    public static UploadVerifyImagePeopleView inflatePeopleFrom(ViewGroup parent) {
        return (UploadVerifyImagePeopleView) InflateUtils.inflateWithParent(parent, R.layout.mars__view_verify_upload_image_people);
    }

    public static UploadVerifyImagePeopleView inflatePeople(Context context) {
        return (UploadVerifyImagePeopleView) InflateUtils.inflateWithContext(context, R.layout.mars__view_verify_upload_image_people);
    }

    @Override
    protected void onFinishInflate() {
        // The super call comes first: it runs the parent's own lookup, and both lookups read the
        // same ids from the inflated tree.
        super.onFinishInflate();
        initView();
    }

    /**
     * A view whose id is absent from the people layout leaves its field null, and the matching
     * getter then returns null.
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
    public View getView() {
        return this;
    }
}
