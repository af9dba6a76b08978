/*
 * Builds the request that updates the ask-price range and location. Chained setters store values
 * that setParams turns into parameters, and the response is parsed as SetStatusModel. Range and
 * location are each optional and checked separately, so one request can carry either, both or
 * neither.
 */
package cn.callalin.android.mars.refactor.business.settings.http.request;

import cn.callalin.android.mars.coach.common.model.SetStatusModel;
import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;

public class SetAskPriceRangeRequestBuilder extends MarsBaseRequestBuilder<SetStatusModel> {

    private static final String PATH = "/api/open/v3/admin/user-inquiry-receive-config/update-range.htm";

    private static final String RANGE_KEY = "range";
    private static final String ADDRESS = "address";
    private static final String LONGITUDE = "longitude";
    private static final String LATITUDE = "latitude";

    /**
     * Defaults to 0, which setParams treats as absent, the same as any negative value.
     */
    private int range;
    /**
     * Null by default and acts as the switch for the location group: longitude and latitude are
     * sent only with a non-null address.
     */
    private String address;
    private double longitude;
    private double latitude;

    public SetAskPriceRangeRequestBuilder setRange(int range) {
        this.range = range;
        return this;
    }

    public SetAskPriceRangeRequestBuilder setAddress(String address) {
        this.address = address;
        return this;
    }

    public SetAskPriceRangeRequestBuilder setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public SetAskPriceRangeRequestBuilder setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    @Override
    protected String getUrlPath() {
        return PATH;
    }

    @Override
    protected void setParams(JsonRequestBuilder.Params params) {
        super.setParams(params);

        // Example: setRange(0) or setRange(-5) sends no range key, while setRange(3) sends
        // range=3.
        if (range > 0) {
            params.put(RANGE_KEY, range);
        }

        // An empty address is not null, so it still sends all three keys, with 0.0 coordinates if
        // the setters were never called.
        if (address != null) {
            params.put(ADDRESS, address);
            params.put(LONGITUDE, longitude);
            params.put(LATITUDE, latitude);
        }
    }

    @Override
    protected Class<SetStatusModel> getResponseClass() {
        return SetStatusModel.class;
    }
}
