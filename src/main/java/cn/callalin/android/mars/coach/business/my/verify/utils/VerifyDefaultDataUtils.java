/*
 * Builds the starting models for the upload slots of the verification screens and stamps each with
 * a fixed string id. Every factory creates a fresh UploadVerifyViewModel, so callers may change
 * one without affecting other slots. Every factory except the avatar one sets status NOT_READY,
 * and some add a tip text read from string resources; the avatar factory takes its status and url
 * from the caller. The url-taking overloads start from a base factory and set the address through
 * withUrl.
 */
package cn.callalin.android.mars.coach.business.my.verify.utils;

import cn.callalin.android.core.utils.StringUtils;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.my.verify.mvp.model.UploadVerifyViewModel;
import cn.callalin.android.mars.coach.common.model.CropModel;

public class VerifyDefaultDataUtils {
    /**
     * Each factory stamps one of these ids on its model; the car-photo factory uses a literal id
     * that has no constant here.
     */
    public static final String AVATAR_ID = "avatar";
    public static final String TEACH_CARD_ID = "teach-card";
    public static final String JOB_PROOF_ID = "job-proof";
    public static final String VEHICLE_LICENSE_ID = "vehicle-travel-license-photo";
    public static final String IDENTITY_CARD_ID = "identity-card";
    public static final String DRIVE_CARD_ID = "drive-card";
    public static final String PEOPLE_PHOTO_ID = "people-photo";
    public static final String CERTIFICATE_IMG_ID = "certificateImg";


    public static UploadVerifyViewModel createJobProofModel() {
        UploadVerifyViewModel model = new UploadVerifyViewModel();
        model.setStatus(UploadVerifyViewModel.UploadStatus.NOT_READY);
        model.setId(JOB_PROOF_ID);
        return model;
    }

    public static UploadVerifyViewModel createVehicleLicenseModel() {
        UploadVerifyViewModel model = new UploadVerifyViewModel();
        model.setStatus(UploadVerifyViewModel.UploadStatus.NOT_READY);
        model.setDesc(StringUtils.getString(R.string.mars__upload_pic_tips_vehicle_travel_license));
        model.setId(VEHICLE_LICENSE_ID);
        return model;
    }

    public static UploadVerifyViewModel createIdentityCardModel() {
        UploadVerifyViewModel model = new UploadVerifyViewModel();
        model.setStatus(UploadVerifyViewModel.UploadStatus.NOT_READY);
        model.setDesc(StringUtils.getString(R.string.mars__upload_pic_tips_id_card));
        model.setId(IDENTITY_CARD_ID);
        return model;
    }

    public static UploadVerifyViewModel createDriveCardModel() {
        UploadVerifyViewModel model = new UploadVerifyViewModel();
        model.setStatus(UploadVerifyViewModel.UploadStatus.NOT_READY);
        model.setDesc(StringUtils.getString(R.string.mars__upload_pic_tips_drive_card));
        model.setId(DRIVE_CARD_ID);
        return model;
    }

    public static UploadVerifyViewModel createPeoplePhotoModel() {
        UploadVerifyViewModel model = new UploadVerifyViewModel();
        model.setStatus(UploadVerifyViewModel.UploadStatus.NOT_READY);
        model.setDesc(StringUtils.getString(R.string.mars__upload_pic_tips_person_photo));
        model.setId(PEOPLE_PHOTO_ID);
        return model;
    }

    public static UploadVerifyViewModel createCertificateImgModel() {
        UploadVerifyViewModel model = new UploadVerifyViewModel();
        model.setStatus(UploadVerifyViewModel.UploadStatus.NOT_READY);
        // The tip here is a fixed literal rather than a string resource, so unlike the other tips
        // it does not follow the resource configuration.
        model.setDesc("工作证明");
        model.setId(CERTIFICATE_IMG_ID);
        return model;
    }

    /**
     * Like the job-proof model, this one has no tip text; createIdentityProofModel reuses it, so
     * that model also carries the teach-card id.
     */
    public static UploadVerifyViewModel createTeachCardModel() {
        UploadVerifyViewModel model = new UploadVerifyViewModel();
        model.setStatus(UploadVerifyViewModel.UploadStatus.NOT_READY);
        model.setId(TEACH_CARD_ID);
        return model;
    }

    /**
     * Status and url come from the caller unchanged, and no tip is set.
     */
    public static UploadVerifyViewModel createAvatarModel(String url, UploadVerifyViewModel.UploadStatus status) {
        UploadVerifyViewModel model = new UploadVerifyViewModel();
        model.setStatus(status);
        model.setUrl(url);
        model.setId(AVATAR_ID);
        return model;
    }

    public static CropModel createCropModel() {
        // Returns a new instance with the same fixed arguments on every call.
        return new CropModel(1, 1, 0, 0);
    }
    // The retry page binds each slot with the address that was submitted before.
    public static UploadVerifyViewModel createIdentityProofModel(String url) {
        return withUrl(createTeachCardModel(), url);
    }

    public static UploadVerifyViewModel createVehicleTravelLicenseModel(String url) {
        return withUrl(createVehicleLicenseModel(), url);
    }

    /**
     * Overload resolution picks the no-argument createIdentityCardModel here, so this does not
     * recurse.
     */
    public static UploadVerifyViewModel createIdentityCardModel(String url) {
        return withUrl(createIdentityCardModel(), url);
    }

    public static UploadVerifyViewModel createDriveLicenceModel(String url) {
        return withUrl(createDriveCardModel(), url);
    }

    /**
     * Built inline because none of the factories above covers this slot; its id is a literal and
     * it has no tip.
     */
    public static UploadVerifyViewModel createCarPhotoModel(String url) {
        UploadVerifyViewModel model = new UploadVerifyViewModel();
        model.setStatus(UploadVerifyViewModel.UploadStatus.NOT_READY);
        model.setId("car-photo");
        return withUrl(model, url);
    }

    public static UploadVerifyViewModel createCoachPhotoModel(String url) {
        return withUrl(createPeoplePhotoModel(), url);
    }

    /**
     * Mutates and returns the same model object, so the result keeps the status, id and tip set by
     * the base factory.
     */
    private static UploadVerifyViewModel withUrl(UploadVerifyViewModel model, String url) {
        model.setUrl(url);
        return model;
    }
}
