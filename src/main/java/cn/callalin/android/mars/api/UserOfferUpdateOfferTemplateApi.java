/*
 * Saves the user's quote template. The setters fill six fields, and request passes every one to a
 * CallalinUrlBuilder for the update-offer-template path. It fetches the built URL with getByUrl
 * and returns the Boolean under "data". It carries the same fields as UserOfferOfferApi plus
 * autoOffer.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.urlBuilder.CallalinUrlBuilder;

/**
 * 更新我的报价模版
 */
public class UserOfferUpdateOfferTemplateApi extends MarsBaseRequestApi<Boolean> {
    /**
     * Every field is added on each call whether or not its setter ran. A caller that sets only
     * price therefore still sends offerId 0, courseTime 0, pickUpType 0, autoOffer false and an
     * empty note.
     */
    private long offerId = 0;
    private String price = "";
    private int courseTime = 0;
    private int pickUpType = 0;
    /**
     * The one field this request has beyond the manual quote request; it is handed to addParam as
     * a boolean, unlike the numeric and text fields around it.
     */
    private boolean autoOffer = false;
    private String note = "";

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        final CallalinUrlBuilder builder = new CallalinUrlBuilder("/api/open/v3/admin/user-offer/update-offer-template.htm");
        builder.addParam("offerId", this.offerId);
        builder.addParam("price", this.price);
        builder.addParam("courseTime", this.courseTime);
        builder.addParam("pickUpType", this.pickUpType);
        builder.addParam("autoOffer", this.autoOffer);
        builder.addParam("note", this.note);
        return getByUrl(builder.build()).getJsonObject().getBoolean("data");
    }

    public boolean isAutoOffer() {
        return autoOffer;
    }

    public void setAutoOffer(boolean autoOffer) {
        this.autoOffer = autoOffer;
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
