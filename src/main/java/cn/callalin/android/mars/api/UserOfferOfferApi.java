/*
 * Submits a manual quote for one offer. Callers fill the fields through the setters, and request
 * then copies all five into a CallalinUrlBuilder for the offer path. It fetches the built URL with
 * getByUrl and returns the Boolean under "data".
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.urlBuilder.CallalinUrlBuilder;

/**
 * 手动报价
 */
public class UserOfferOfferApi extends MarsBaseRequestApi<Boolean> {
    /**
     * Each field starts at 0 or an empty string and is handed to addParam even if its setter never
     * ran, so an unset offerId goes out as 0 and an unset note as an empty string.
     */
    private long offerId = 0;
    /**
     * Kept as text, so the price reaches addParam exactly as the caller formatted it, for example
     * "199.00", with no numeric parsing or rounding here.
     */
    private String price = "";
    private int courseTime = 0;
    private int pickUpType = 0;
    private String note = "";


    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        final CallalinUrlBuilder builder = new CallalinUrlBuilder("/api/open/v3/admin/user-offer/offer.htm");
        builder.addParam("offerId", this.offerId);
        builder.addParam("price", this.price);
        builder.addParam("courseTime", this.courseTime);
        builder.addParam("pickUpType", this.pickUpType);
        builder.addParam("note", this.note);

        return getByUrl(builder.build()).getJsonObject().getBoolean("data");
    }

    public long getOfferId() {
        return offerId;
    }

    public void setOfferId(long offerId) {
        this.offerId = offerId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getCourseTime() {
        return courseTime;
    }

    public void setCourseTime(int courseTime) {
        this.courseTime = courseTime;
    }

    public int getPickUpType() {
        return pickUpType;
    }

    public void setPickUpType(int pickUpType) {
        this.pickUpType = pickUpType;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
