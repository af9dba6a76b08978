/*
 * Builds the view models that describe each upload slot on the verification screen. Each factory
 * creates a fresh UploadVerifyViewModel and fills in its status, image source and description
 * string. Some factories also set a fixed extra-info line or a slot id taken from the private
 * constants at the bottom. Example factories start a slot in NOT_READY with only a placeholder
 * drawable, and the WithUrl factories add an existing image url to the same setup. The disabled
 * factories mark a slot DISABLE and store the url as the upload url as well. Descriptions are read
 * through StringUtils at call time, so they follow the current string resources.
 */
package cn.callalin.android.mars.refactor.business.verify.utils;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.verify.mvp.model.UploadVerifyViewModel;
import cn.callalin.android.mars.refactor.common.model.CropModel;

public class DataUtils {

    /**
     * Builds a new CropModel with arguments 1, 1, 0, 0 on every call rather than sharing one
     * instance.
     */
    public static CropModel defaultCropModel() {
        return new CropModel(1, 1, 0, 0);
    }

    /**
     * Sets no drawable or description; the avatar slot is told apart only by the avatarId
     * constant, and the caller chooses the status.
     */
    public static UploadVerifyViewModel newAvatarModel(String url, UploadVerifyViewModel.UploadStatus uploadStatus) {
        UploadVerifyViewModel model = new UploadVerifyViewModel();
        model.setStatus(uploadStatus);
        model.setUrl(url);
        model.setId(avatarId);
        return model;
    }

    public static UploadVerifyViewModel teachCardExample() {
        UploadVerifyViewModel model = new UploadVerifyViewModel();
        model.setStatus(UploadVerifyViewModel.UploadStatus.NOT_READY);
        model.setResId(R.drawable.mars__verify_upload_image_view_example_teach_card);
        model.setDesc(StringUtils.getString(R.string.verify_upload_card_coach));
        // The same literal extra-info text also appears in disabledTeachCard and teachCardWithUrl,
        // so a wording change must be made in all three places.
        model.setExtraInfo("因部分地区取消教练证，可拍照上传所在驾校的盖章证明");
        model.setId(teachCardId);
        return model;
    }

    public static UploadVerifyViewModel driveCardExample() {
        UploadVerifyViewModel model = new UploadVerifyViewModel();
        model.setStatus(UploadVerifyViewModel.UploadStatus.NOT_READY);
        model.setResId(R.drawable.mars__verify_upload_image_view_example_drive_card);
        model.setDesc(StringUtils.getString(R.string.verify_upload_card_drive));
        model.setId(driveCardId);
        return model;
    }

    public static UploadVerifyViewModel identityCardExample() {
        UploadVerifyViewModel model = new UploadVerifyViewModel();
        model.setStatus(UploadVerifyViewModel.UploadStatus.NOT_READY);
        model.setResId(R.drawable.mars__verify_upload_image_view_example_identity_card);
        model.setDesc(StringUtils.getString(R.string.verify_upload_card_identity));
        model.setId(identityCardId);
        return model;
    }

    /**
     * This example uses vehicleLicenseId, as vehicleLicenseWithUrl does, while carPhotoWithUrl
     * uses carPhotoId, so by id this example matches the vehicle-license slot.
     */
    public static UploadVerifyViewModel carExample() {
        UploadVerifyViewModel model = new UploadVerifyViewModel();
        model.setStatus(UploadVerifyViewModel.UploadStatus.NOT_READY);
        model.setResId(R.drawable.mars__verify_upload_image_view_example_car);
        model.setDesc(StringUtils.getString(R.string.verify_upload_card_car));
        model.setExtraInfo("教练车行驶证可提供原件照片，或拍照上传驾校盖章证明");
        model.setId(vehicleLicenseId);
        return model;
    }

    public static UploadVerifyViewModel peopleExample() {
        UploadVerifyViewModel model = new UploadVerifyViewModel();
        model.setStatus(UploadVerifyViewModel.UploadStatus.NOT_READY);
        model.setResId(R.drawable.mars__verify_upload_image_view_example_people);
        model.setDesc(StringUtils.getString(R.string.verify_upload_card_man));
        model.setId(peoplePhotoId);
        return model;
    }

    /**
     * Disabled models set neither an id nor a drawable. Both url and uploadUrl get the given url,
     * unlike the NOT_READY factories, which leave uploadUrl unset.
     */
    public static UploadVerifyViewModel disabledTeachCard(String url) {
        UploadVerifyViewModel model = new UploadVerifyViewModel();
        model.setStatus(UploadVerifyViewModel.UploadStatus.DISABLE);
        model.setUrl(url);
        model.setUploadUrl(url);
        model.setDesc(StringUtils.getString(R.string.verify_upload_card_coach));
        model.setExtraInfo("因部分地区取消教练证，可拍照上传所在驾校的盖章证明");
        return model;
    }

    /**
     * Same as disabledTeachCard but with the drive-card description and no extra-info text.
     */
    public static UploadVerifyViewModel disabledDriveCard(String url) {
        UploadVerifyViewModel model = new UploadVerifyViewModel();
        model.setStatus(UploadVerifyViewModel.UploadStatus.DISABLE);
        model.setUrl(url);
        model.setUploadUrl(url);
        model.setDesc(StringUtils.getString(R.string.verify_upload_card_drive));
        return model;
    }

    /**
     * Unlike teachCardExample, this also sets url while keeping NOT_READY status and the example
     * drawable, so the model holds both an image url and a fallback resource.
     */
    public static UploadVerifyViewModel teachCardWithUrl(String url) {
        UploadVerifyViewModel model = new UploadVerifyViewModel();
        model.setStatus(UploadVerifyViewModel.UploadStatus.NOT_READY);
        model.setUrl(url);
        model.setResId(R.drawable.mars__verify_upload_image_view_example_teach_card);
        model.setDesc(StringUtils.getString(R.string.verify_upload_card_coach));
        model.setId(teachCardId);
        model.setExtraInfo("因部分地区取消教练证，可拍照上传所在驾校的盖章证明");
        return model;
    }

    public static UploadVerifyViewModel driveCardWithUrl(String url) {
        UploadVerifyViewModel model = new UploadVerifyViewModel();
        model.setStatus(UploadVerifyViewModel.UploadStatus.NOT_READY);
        model.setUrl(url);
        model.setResId(R.drawable.mars__verify_upload_image_view_example_drive_card);
        model.setDesc(StringUtils.getString(R.string.verify_upload_card_drive));
        model.setId(driveCardId);
        return model;
    }

    public static UploadVerifyViewModel identityCardWithUrl(String url) {
        UploadVerifyViewModel model = new UploadVerifyViewModel();
        model.setStatus(UploadVerifyViewModel.UploadStatus.NOT_READY);
        model.setUrl(url);
        model.setDesc(StringUtils.getString(R.string.verify_upload_card_identity));
        model.setResId(R.drawable.mars__verify_upload_image_view_example_identity_card);
        model.setId(identityCardId);
        return model;
    }

    /**
     * Uses carPhotoId, so its model carries a different slot id from carExample and
     * vehicleLicenseWithUrl even though its drawable, description and extra info are identical.
     */
    public static UploadVerifyViewModel carPhotoWithUrl(String url) {
        UploadVerifyViewModel model = new UploadVerifyViewModel();
        model.setStatus(UploadVerifyViewModel.UploadStatus.NOT_READY);
        model.setUrl(url);
        model.setResId(R.drawable.mars__verify_upload_image_view_example_car);
        model.setDesc(StringUtils.getString(R.string.verify_upload_card_car));
        model.setId(carPhotoId);
        model.setExtraInfo("教练车行驶证可提供原件照片，或拍照上传驾校盖章证明");
        return model;
    }

    /**
     * Matches peopleExample field for field apart from url, so both models carry the people-photo
     * slot id.
     */
    public static UploadVerifyViewModel peoplePhotoWithUrl(String url) {
        UploadVerifyViewModel model = new UploadVerifyViewModel();
        model.setStatus(UploadVerifyViewModel.UploadStatus.NOT_READY);
        model.setUrl(url);
        model.setResId(R.drawable.mars__verify_upload_image_view_example_people);
        model.setDesc(StringUtils.getString(R.string.verify_upload_card_man));
        model.setId(peoplePhotoId);
        return model;
    }

    public static UploadVerifyViewModel vehicleLicenseWithUrl(String url) {
        UploadVerifyViewModel model = new UploadVerifyViewModel();
        model.setStatus(UploadVerifyViewModel.UploadStatus.NOT_READY);
        model.setUrl(url);
        model.setResId(R.drawable.mars__verify_upload_image_view_example_car);
        model.setDesc(StringUtils.getString(R.string.verify_upload_card_car));
        model.setId(vehicleLicenseId);
        model.setExtraInfo("教练车行驶证可提供原件照片，或拍照上传驾校盖章证明");
        return model;
    }

    /**
     * These slot ids are stored in each model's id. They are compile-time constants, so declaring
     * them after the factories does not leave them unset when the factories run.
     */
    private static final String avatarId = "avatar";
    private static final String teachCardId = "teach-card";
    private static final String driveCardId = "drive-card";
    private static final String identityCardId = "identity-card";
    private static final String carPhotoId = "car-photo";
    private static final String peoplePhotoId = "people-photo";
    private static final String vehicleLicenseId = "vehicle-travel-license-photo";
}
