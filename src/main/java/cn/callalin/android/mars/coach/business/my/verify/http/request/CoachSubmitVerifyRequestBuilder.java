/*
 * Builds the request that submits a coach certification: nine string fields are copied into the
 * request parameters and sent to the certification submit path, and the reply is parsed as a
 * BaseErrorModel. Callers fill the fields through the chained setters or directly, since they are
 * public, and then build. setParams runs the base class first and then puts every field, so a
 * field left unset is passed as null. Seven keys are named constants, while carPhoto and refer are
 * written as inline literals inside setParams.
 */
package cn.callalin.android.mars.coach.business.my.verify.http.request;

import cn.callalin.android.mars.core.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

public class CoachSubmitVerifyRequestBuilder extends MarsBaseRequestBuilder<BaseErrorModel> {
    /**
     * Parameter names used only by setParams; carPhoto and refer have no constant, so renaming
     * those keys has to be done in setParams itself.
     */
    public static final String IDENTITY_PROOF_KEY = "identityProof";
    public static final String LABOR_CONTRACT_KEY = "laborContract";
    public static final String DRIVE_LICENCE_KEY = "driveLicence";
    public static final String IDENTITY_CARD_KEY = "identityCard";
    public static final String COACH_PHOTO_KEY = "coachPhoto";
    public static final String VEHICLE_TRAVEL_LICENSE_KEY = "vehicleTravelLicense";
    public static final String CERTIFICATE_IMG_KEY = "certificateImg";
    public static final String URL_PATH = "/api/open/v3/admin/coach-certification-request/submit.htm";

    /**
     * Public and unvalidated; each stays null until set, and any mix of set and unset fields is
     * accepted.
     */
    public String identityProof;
    public String laborContract;
    public String driveLicence;
    public String identityCard;
    public String coachPhoto;
    public String vehicleTravelLicense;
    public String certificateImg;
    public String carPhoto;
    public String refer;

    public CoachSubmitVerifyRequestBuilder() {
        // Same method code as the avatar submit builder; the builders that read status use 0
        // instead.
        setMethod(1);
    }

    @Override
    public void setParams(JsonRequestBuilder.Params params) {
        // Base-class parameters are added before the certification fields.
        super.setParams(params);
        params.put(IDENTITY_PROOF_KEY, identityProof);
        params.put(LABOR_CONTRACT_KEY, laborContract);
        params.put(DRIVE_LICENCE_KEY, driveLicence);
        params.put(IDENTITY_CARD_KEY, identityCard);
        params.put(VEHICLE_TRAVEL_LICENSE_KEY, vehicleTravelLicense);
        params.put(COACH_PHOTO_KEY, coachPhoto);
        params.put(CERTIFICATE_IMG_KEY, certificateImg);
        // Literal keys, unlike the constants used above.
        params.put("carPhoto", carPhoto);
        params.put("refer", refer);
    }

    @Override
    public String getUrlPath() {
        return URL_PATH;
    }

    @Override
    public Class<BaseErrorModel> getResponseClass() {
        return BaseErrorModel.class;
    }

    /**
     * Each setter stores one value and returns this, so calls can be chained before build().
     */
    public CoachSubmitVerifyRequestBuilder setCoachPhoto(String coachPhoto) {
        this.coachPhoto = coachPhoto;
        return this;
    }

    public CoachSubmitVerifyRequestBuilder setDriveLicence(String driveLicence) {
        this.driveLicence = driveLicence;
        return this;
    }

    public CoachSubmitVerifyRequestBuilder setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
        return this;
    }

    public CoachSubmitVerifyRequestBuilder setLaborContract(String laborContract) {
        this.laborContract = laborContract;
        return this;
    }

    public CoachSubmitVerifyRequestBuilder setRefer(String refer) {
        this.refer = refer;
        return this;
    }

    public CoachSubmitVerifyRequestBuilder setIdentityProof(String identityProof) {
        this.identityProof = identityProof;
        return this;
    }

    public CoachSubmitVerifyRequestBuilder setVehicleTravelLicense(String vehicleTravelLicense) {
        this.vehicleTravelLicense = vehicleTravelLicense;
        return this;
    }

    public CoachSubmitVerifyRequestBuilder setCertificateImg(String certificateImg) {
        this.certificateImg = certificateImg;
        return this;
    }

    public CoachSubmitVerifyRequestBuilder setCarPhoto(String carPhoto) {
        this.carPhoto = carPhoto;
        return this;
    }
}
