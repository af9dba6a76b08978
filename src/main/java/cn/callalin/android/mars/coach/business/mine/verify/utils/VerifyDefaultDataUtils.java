/*
 * Builds the starting UploadVerifyViewModel for each verification image slot, plus a default crop
 * setting. Every factory returns a fresh model tagged with a fixed string id that identifies its
 * slot. The avatar model takes its url and status from the caller, while the other six start
 * NOT_READY with no url. Only the drive card, identity card, vehicle license and people photo
 * models get a description, read from string resources.
 */
package cn.callalin.android.mars.coach.business.mine.verify.utils;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.mine.verify.mvp.model.UploadVerifyViewModel;
import cn.callalin.android.mars.coach.common.model.CropModel;

public class VerifyDefaultDataUtils {
	/**
	 * Slot ids: each factory sets exactly one of these, so two models share an id only when the
	 * same factory built both.
	 */
	private static final String AVATAR_ID = "avatar";
	private static final String TEACH_CARD_ID = "teach-card";
	private static final String JOB_PROOF_ID = "job-proof";
	private static final String VEHICLE_LICENSE_ID = "vehicle-travel-license-photo";
	private static final String IDENTITY_CARD_ID = "identity-card";
	private static final String DRIVE_CARD_ID = "drive-card";
	private static final String PEOPLE_PHOTO_ID = "people-photo";

	/**
	 * A new CropModel is built on every call, so no instance is shared between callers.
	 */
	public static CropModel createDefaultCropModel(){
		return new CropModel(1,1, 0, 0);
	}
	/**
	 * Status and url are stored exactly as given, null included, and no description is set.
	 */
	public static UploadVerifyViewModel createAvatarModel(String url, UploadVerifyViewModel.UploadStatus status) {
		UploadVerifyViewModel model = new UploadVerifyViewModel();
		model.setStatus(status);
		model.setUrl(url);
		model.setId(AVATAR_ID);
		return model;
	}

	/**
	 * Teach card and job proof models get no description, unlike the card and photo factories
	 * below.
	 */
	public static UploadVerifyViewModel createTeachCardModel() {
		UploadVerifyViewModel model = new UploadVerifyViewModel();
		model.setStatus(UploadVerifyViewModel.UploadStatus.NOT_READY);
		model.setId(TEACH_CARD_ID);
		return model;
	}

	public static UploadVerifyViewModel createJobProofModel() {
		UploadVerifyViewModel model = new UploadVerifyViewModel();
		model.setStatus(UploadVerifyViewModel.UploadStatus.NOT_READY);
		model.setId(JOB_PROOF_ID);
		return model;
	}

	public static UploadVerifyViewModel createDriveCardModel() {
		UploadVerifyViewModel model = new UploadVerifyViewModel();
		model.setStatus(UploadVerifyViewModel.UploadStatus.NOT_READY);
		model.setDesc(StringUtils.getString(R.string.verify_upload_card_drive));
		model.setId(DRIVE_CARD_ID);
		return model;
	}

	public static UploadVerifyViewModel createIdentityCardModel() {
		UploadVerifyViewModel model = new UploadVerifyViewModel();
		model.setStatus(UploadVerifyViewModel.UploadStatus.NOT_READY);
		model.setDesc(StringUtils.getString(R.string.verify_upload_card_identity));
		model.setId(IDENTITY_CARD_ID);
		return model;
	}

	public static UploadVerifyViewModel createVehicleLicenseModel() {
		UploadVerifyViewModel model = new UploadVerifyViewModel();
		model.setStatus(UploadVerifyViewModel.UploadStatus.NOT_READY);
		model.setDesc(StringUtils.getString(R.string.verify_upload_card_car));
		model.setId(VEHICLE_LICENSE_ID);
		return model;
	}

	public static UploadVerifyViewModel createPeoplePhotoModel() {
		UploadVerifyViewModel model = new UploadVerifyViewModel();
		model.setStatus(UploadVerifyViewModel.UploadStatus.NOT_READY);
		model.setDesc(StringUtils.getString(R.string.verify_upload_card_man));
		model.setId(PEOPLE_PHOTO_ID);
		return model;
	}

}
