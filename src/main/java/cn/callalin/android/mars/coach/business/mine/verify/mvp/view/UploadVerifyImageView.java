/*
 * A linear-layout card for one verification image, inflated from mars__view_verify_upload_image.
 * After inflation, onFinishInflate looks up ten child views by id and keeps them in fields. The
 * public getters hand those views to whatever code drives the card, and getView returns the card
 * itself for the BaseView contract.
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

public class UploadVerifyImageView extends LinearLayout  implements BaseView{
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

	public UploadVerifyImageView(Context context) {
		super(context);
	}

	public UploadVerifyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * The cast requires the layout's root element to be this class; the group is only passed
	 * through to ViewUtils.inflate.
	 */
	public static UploadVerifyImageView inflateInGroup(ViewGroup group){
		return (UploadVerifyImageView) ViewUtils.inflate(group, R.layout.mars__view_verify_upload_image);
	}
	public static UploadVerifyImageView inflate(Context context){
		return (UploadVerifyImageView) ViewUtils.inflate(context, R.layout.mars__view_verify_upload_image);
	}

	/**
	 * Child lookups happen here rather than in the constructors because children are only added
	 * once XML inflation finishes.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	/**
	 * Each findViewById returns null when its id is missing from the inflated layout, and the
	 * matching getter then returns null.
	 */
	private void initView() {
		uploadContainer = (LinearLayout) findViewById(R.id.upload_container);
		showContainer = (RelativeLayout) findViewById(R.id.show_container);
		exampleImage = (CallalinImageView) findViewById(R.id.example_image);
		submitUpload = (TextView) findViewById(R.id.submit_upload);
		showImage = (CallalinImageView) findViewById(R.id.show_image);
		cancelUpload = (ImageView) findViewById(R.id.cancel_upload);
		reload = (FrameLayout) findViewById(R.id.reload);
		// This id comes from the pay module's R class, while the other nine ids come from the mars
		// R class.
		loading = (FrameLayout) findViewById(cn.callalin.android.pay.R.id.loading);
		picName = (TextView) findViewById(R.id.pic_name);
		extraInfo = (TextView) findViewById(R.id.pic_info);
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

	public TextView getExtraInfo() {
		return extraInfo;
	}

	@Override
	public View getView() {
		return this;
	}
}
