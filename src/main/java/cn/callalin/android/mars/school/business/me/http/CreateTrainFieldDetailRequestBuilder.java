/*
 * Builds the request that creates a training field. It sends the logo, name, address,
 * introduction, coordinates and images to the create path and reads the reply as a BaseErrorModel.
 * Setters store values and return this for chaining. setParams copies the values into the request
 * after the base class adds its own. The image list becomes a JSON string as soon as setImageList
 * is called.
 */
package cn.callalin.android.mars.school.business.me.http;

import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import json.GsonUtils;

public class CreateTrainFieldDetailRequestBuilder extends MarsBaseRequestBuilder<BaseErrorModel> {

    private final static String PATH = "/api/open/jiaxiao/admin/train-field/create.htm";

    private String logo;
    private String name;
    private String address;
    private String introduction;
    /**
     * Coordinates that are never set stay 0.0 and are still sent.
     */
    private double latitude;
    private double longitude;
    private String imageList;

    /**
     * setMethod is given 1. Subclasses inherit this through their implicit super constructor call.
     */
    public CreateTrainFieldDetailRequestBuilder() {
        setMethod(1);
    }

    public CreateTrainFieldDetailRequestBuilder setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    public CreateTrainFieldDetailRequestBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public CreateTrainFieldDetailRequestBuilder setAddress(String address) {
        this.address = address;
        return this;
    }

    public CreateTrainFieldDetailRequestBuilder setIntroduction(String introduction) {
        this.introduction = introduction;
        return this;
    }

    public CreateTrainFieldDetailRequestBuilder setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public CreateTrainFieldDetailRequestBuilder setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    /**
     * Wraps each URL in a PicModel and serializes the list with Gson. For example,
     * ["a.jpg","b.jpg"] becomes [{"url":"a.jpg"},{"url":"b.jpg"}], and an empty list becomes []. A
     * null list throws NullPointerException in the loop. If this setter is never called, imageList
     * stays null.
     */
    public CreateTrainFieldDetailRequestBuilder setImageList(List<String> imageList) {
        List<PicModel> models = new ArrayList<>();
        for (String s : imageList) {
            models.add(new PicModel(s));
        }
        this.imageList = GsonUtils.getGson().toJson(models);
        return this;
    }

    @Override
    protected String getUrlPath() {
        return PATH;
    }

    @Override
    protected Class<BaseErrorModel> getResponseClass() {
        return BaseErrorModel.class;
    }

    @Override
    protected void setParams(JsonRequestBuilder.Params params) {
        // super runs first so the base parameters are in place before the training field values.
        // Any string field that was never set is passed to put as null.
        super.setParams(params);

        params.put("logo", logo);
        params.put("name", name);
        params.put("address", address);
        params.put("introduction", introduction);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("imageList", imageList);
    }

    /**
     * Gson uses the field name url as the JSON key for each image.
     */
    private static class PicModel implements Serializable {
        private String url;

        public PicModel(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public PicModel setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
