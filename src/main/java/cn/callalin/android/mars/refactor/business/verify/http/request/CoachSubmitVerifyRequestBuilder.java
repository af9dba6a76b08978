/*
 * Builds the request that submits a coach's certification material. Each setter stores one string
 * and returns the builder so calls chain; setParams then copies all seven values into the request
 * after the base parameters. Six keys reuse the field names read back by CoachVerifyStatusModel,
 * and the answer is read as a BaseErrorModel.
 */
package cn.callalin.android.mars.refactor.business.verify.http.request;

import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

public class CoachSubmitVerifyRequestBuilder extends MarsBaseRequestBuilder<BaseErrorModel> {

    private static final String URL_PATH = "/api/open/v3/admin/coach-certification-request/submit.htm";

    /**
     * These are the keys for the six material items; refer has no constant and is written as a
     * literal in setParams.
     */
    private static final String IDENTITY_PROOF_PARAM = "identityProof";
    private static final String DRIVE_LICENCE_PARAM = "driveLicence";
    private static final String IDENTITY_CARD_PARAM = "identityCard";
    private static final String CAR_PHOTO_PARAM = "carPhoto";
    private static final String COACH_PHOTO_PARAM = "coachPhoto";
    private static final String VEHICLE_TRAVEL_LICENSE_PARAM = "vehicleTravelLicense";

    /**
     * Each value stays null until its setter runs, and nothing here checks that any of them are
     * set before building.
     */
    private String coachPhoto;
    private String identityProof;
    private String driveLicence;
    private String identityCard;
    private String carPhoto;
    private String vehicleTravelLicense;
    /**
     * Sent under the key refer; it has no counterpart in CoachVerifyStatusModel or VerifyType.
     */
    private String refer;

    public CoachSubmitVerifyRequestBuilder() {
        // Method code 1, as in the avatar submit.
        setMethod(1);
    }

    @Override
    protected String getUrlPath() {
        return URL_PATH;
    }

    public CoachSubmitVerifyRequestBuilder setCoachPhoto(String coachPhoto) {
        this.coachPhoto = coachPhoto;
        return this;
    }

    public CoachSubmitVerifyRequestBuilder setIdentityProof(String identityProof) {
        this.identityProof = identityProof;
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

    public CoachSubmitVerifyRequestBuilder setCarPhoto(String carPhoto) {
        this.carPhoto = carPhoto;
        return this;
    }

    public CoachSubmitVerifyRequestBuilder setVehicleTravelLicense(String vehicleTravelLicense) {
        this.vehicleTravelLicense = vehicleTravelLicense;
        return this;
    }

    public CoachSubmitVerifyRequestBuilder setRefer(String refer) {
        this.refer = refer;
        return this;
    }

    @Override
    protected Class<BaseErrorModel> getResponseClass() {
        return BaseErrorModel.class;
    }

    @Override
    protected void setParams(JsonRequestBuilder.Params params) {
        // super runs first so the base parameters are present. All seven put calls follow
        // unconditionally, so an unset item is passed as null rather than left out.
        super.setParams(params);
        params.put(IDENTITY_PROOF_PARAM, identityProof);
        params.put(DRIVE_LICENCE_PARAM, driveLicence);
        params.put(IDENTITY_CARD_PARAM, identityCard);
        params.put(CAR_PHOTO_PARAM, carPhoto);
        params.put(COACH_PHOTO_PARAM, coachPhoto);
        params.put(VEHICLE_TRAVEL_LICENSE_PARAM, vehicleTravelLicense);
        params.put("refer", refer);
    }
}
