/*
 * Lists, uploads and deletes coach images through three admin endpoints, covering either
 * training-field images or the images of one exam field. Each method catches any exception, logs
 * it and reports failure as false or null, so callers never learn why a call failed. Delete and
 * upload send form parameters by POST, while the list call builds a query string and uses GET.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.http;

import cn.callalin.android.core.utils.Logger;

import util.NameValuePair;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.mars.coach.business.microschool.coach.http.data.ImageListData;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.ArrayList;
import java.util.List;

public class ImageApi extends MarsBaseApi {

    public static final String imageListUrl = "/api/open/v3/admin/jiaxiao-coach-upload-image/list.htm";
    public static final String imageDeleteUrl = "/api/open/v3/admin/jiaxiao-coach-upload-image/delete.htm";
    public static final String imageUploadUrl = "/api/open/v3/admin/jiaxiao-coach-upload-image/upload.htm";

    /**
     * 删除图片
     */
    public boolean deleteImage(long imgid) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("id", imgid + ""));
        try {
            ApiResponse response = httpPost(imageDeleteUrl, params);
            // Success needs both a non-null response and its success flag; anything else,
            // including a thrown exception, yields false.
            if (response != null && response.isSuccess()) {
                return true;
            }
        } catch (Exception e) {
            Logger.e("e", e);
        }
        return false;
    }


    /**
     * 上传图片
     */
    public boolean uploadImages(long coachId, long examFieldId, boolean trainFieldImage, String base64Train) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("coachId", coachId + ""));
        // The two image kinds are exclusive: with trainFieldImage set, only trainFieldImage=true
        // is sent and examFieldId is dropped; otherwise examFieldId is sent and trainFieldImage is
        // left out entirely.
        if (trainFieldImage) {
            params.add(new NameValuePair("trainFieldImage", Boolean.toString(trainFieldImage)));
        } else {
            params.add(new NameValuePair("examFieldId", examFieldId + ""));
        }
        // The whole base64Train text goes out as a single form value named images.
        params.add(new NameValuePair("images", base64Train));
        try {
            ApiResponse response = httpPost(imageUploadUrl, params);
            if (response != null && response.isSuccess()) {
                return true;
            }
        } catch (Exception e) {
            Logger.e("e", e);
        }
        return false;
    }

    /**
     * 图片列表
     */
    public ImageListData getImageList(long coachId, long examFieldId, boolean trainFieldImage) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("coachId", coachId + ""));
        if (trainFieldImage) {
            params.add(new NameValuePair("trainFieldImage", Boolean.toString(trainFieldImage)));
        } else {
            params.add(new NameValuePair("examFieldId", examFieldId + ""));
        }
        // Joins the same parameters into the URL by hand. The values are numbers and booleans, so
        // they are appended as they are, e.g. coachId 5 with trainFieldImage gives
        // list.htm?coachId=5&trainFieldImage=true.
        StringBuilder url = new StringBuilder(imageListUrl);
        url.append("?");
        for (int index = 0, size = params.size(); index < size; index++) {
            if (index != 0) {
                url.append("&");
            }
            url.append(params.get(index).getName());
            url.append("=");
            url.append(params.get(index).getValue());
        }
        try {
            ApiResponse response = httpGet(url.toString());
            // A null response and a thrown exception both lead to a null return.
            if (response == null) {
                return null;
            } else {
                return response.getData(ImageListData.class);
            }
        } catch (Exception e) {
            Logger.e("e", e);
            return null;
        }

    }
}
