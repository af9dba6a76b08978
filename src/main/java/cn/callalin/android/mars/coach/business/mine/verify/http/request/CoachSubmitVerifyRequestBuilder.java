/*
 * Builds the certification submit request. The caller sets up to seven values through chained
 * setters, and addParams sends them after the base parameters. Each value is stored as given and
 * sent under its own key, with refer under the literal key "refer". The reply is parsed as a
 * BaseErrorModel.
 */
package cn.callalin.android.mars.coach.business.mine.verify.http.request;

import cn.callalin.android.mars.core.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

public class CoachSubmitVerifyRequestBuilder extends MarsBaseRequestBuilder<BaseErrorModel> {

    /**
     * Six of the seven keys sent in addParams; refer has no constant here.
     */
    private static final String submitUrlPath = "/api/open/v3/admin/coach-certification-request/submit.htm";
    private static final String identityProofKey = "identityProof";
    private static final String laborContractKey = "laborContract";
    private static final String driveLicenceKey = "driveLicence";
    private static final String identityCardKey = "identityCard";
    private static final String coachPhotoKey = "coachPhoto";
    private static final String vehicleTravelLicenseKey = "vehicleTravelLicense";

    /**
     * Every field starts as null and stays null unless its setter runs, yet addParams puts all
     * seven regardless.
     */
    private String identityProof;
    private String laborContract;
    private String driveLicence;
    private String identityCard;
    private String coachPhoto;
    private String vehicleTravelLicense;
    private String refer;

    public CoachSubmitVerifyRequestBuilder() {
        // Method code 1, shared with the avatar submit builder.
        setMethod(1);
    }

    @Override
    protected String getUrlPath() {
        return submitUrlPath;
    }

    /**
     * Each setter returns this, so calls can be chained before build().
     */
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

    public CoachSubmitVerifyRequestBuilder setLaborContract(String laborContract) {
        this.laborContract = laborContract;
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
    protected void addParams(JsonRequestBuilder.Params params) {
        // Calling super keeps whatever the base builder contributes. Dropping it would send only
        // these seven entries.
        super.addParams(params);
        params.put(identityProofKey, identityProof);
        // laborContract is sent here even though CoachVerifyStatusModel has no matching field or
        // VerifyType constant.
        params.put(laborContractKey, laborContract);
        params.put(driveLicenceKey, driveLicence);
        params.put(identityCardKey, identityCard);
        params.put(vehicleTravelLicenseKey, vehicleTravelLicense);
        params.put(coachPhotoKey, coachPhoto);
        // refer is keyed by a literal instead of a constant, so renaming the key means editing
        // this line.
        params.put("refer", refer);
    }

}
