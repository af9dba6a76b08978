/*
 * Shows the same verification upload card as UploadVerifyImageView, but inflates it from the
 * people-photo layout. It keeps its own private copies of the ten child-view fields. It fills them
 * in its own initView after super.onFinishInflate has run the parent's initView on the same ids.
 * Every getter is overridden to return these copies, and getView returns the view itself.
 */
package cn.callalin.android.mars.coach.business.mine.verify.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * 认证上传图片
 */


public class UploadVerifyImagePeopleView extends UploadVerifyImageView implements BaseView {
	private LinearLayout uploadContainer;
	private RelativeLayout showContainer;
	private CallalinImageView exampleImage;
	private CallalinImageView showImage;
	private TextView submitUpload;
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
	 * The cast requires the layout's root element to be this class; otherwise it throws
	 * ClassCastException.
	 */
	public static UploadVerifyImagePeopleView inflateInGroup2(ViewGroup group){
		return (UploadVerifyImagePeopleView) ViewUtils.inflate(group, R.layout.mars__view_verify_upload_image_people);
	}
	/**
	 * Context-only variant of inflateInGroup2, with the same layout and the same cast requirement.
	 */
	public static UploadVerifyImagePeopleView inflate2(Context context){
		return (UploadVerifyImagePeopleView) ViewUtils.inflate(context, R.layout.mars__view_verify_upload_image_people);
	}

	@Override
	protected void onFinishInflate() {
		// This must run first: the parent's onFinishInflate fills the parent's private fields,
		// which this class cannot reach, and then initView fills this class's copies.
		super.onFinishInflate();
		initView();
	}

	private void initView() {
		uploadContainer = (LinearLayout) findViewById(R.id.upload_container);
		showContainer = (RelativeLayout) findViewById(R.id.show_container);
		exampleImage = (CallalinImageView) findViewById(R.id.example_image);
		submitUpload = (TextView) findViewById(R.id.submit_upload);
		showImage = (CallalinImageView) findViewById(R.id.show_image);
		cancelUpload = (ImageView) findViewById(R.id.cancel_upload);
		reload = (FrameLayout) findViewById(R.id.reload);
		// The loading id comes from the pay module's R class, so the people layout must include a
		// view with that id or this field stays null.
		loading = (FrameLayout) findViewById(cn.callalin.android.pay.R.id.loading);
		picName = (TextView) findViewById(R.id.pic_name);
		extraInfo = (TextView) findViewById(R.id.pic_info);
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
