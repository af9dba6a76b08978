/*
 * Lists, uploads and deletes coach images for either the training field or a given exam field.
 * Each method builds name/value pairs, uses isTrainField to send either a trainFieldImage flag or
 * an examFieldId, and calls the inherited GET or POST. No method throws: exceptions are caught and
 * logged, so the caller gets null from the list call and false from upload or delete.
 */
package cn.callalin.android.mars.refactor.business.microschool.http;

import util.NameValuePair;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.refactor.business.microschool.http.data.ImageListData;

import java.util.ArrayList;
import java.util.List;

public class ImageApi extends MarsBaseApi {

    private static final String DELETE_PATH = "/api/open/v3/admin/jiaxiao-coach-upload-image/delete.htm";
    private static final String UPLOAD_PATH = "/api/open/v3/admin/jiaxiao-coach-upload-image/upload.htm";
    private static final String LIST_PATH = "/api/open/v3/admin/jiaxiao-coach-upload-image/list.htm";

    public ImageListData getImageList(long coachId, long examFieldId, boolean isTrainField) {
        List<NameValuePair> lists = new ArrayList<NameValuePair>();
        lists.add(new NameValuePair("coachId", coachId + ""));
        // When isTrainField is true, only trainFieldImage=true is sent and examFieldId is dropped.
        // Otherwise examFieldId is sent, so the two never appear together.
        if (isTrainField) {
            lists.add(new NameValuePair("trainFieldImage", Boolean.toString(isTrainField)));
        } else {
            lists.add(new NameValuePair("examFieldId", examFieldId + ""));
        }

        // The pairs are joined into a query string by hand. For example, coachId 5 and exam field
        // 9 give list.htm?coachId=5&examFieldId=9.
        StringBuilder stringBuilder = new StringBuilder(LIST_PATH);
        stringBuilder.append("?");
        int size = lists.size();
        for (int i=0 ; i<size ; i++) {
            if (i != 0) {
                stringBuilder.append("&");
            }
            stringBuilder.append(lists.get(i).getName()).append("=").append(lists.get(i).getValue());
        }

        ImageListData imageListData = null;
        try {
            ApiResponse response = httpGet(stringBuilder.toString());
            // A null response returns null at once, the same result a caught exception gives
            // below.
            if (response == null) return null;
            imageListData = response.getData(ImageListData.class);
        } catch (Exception e) {
            Logger.d("e", e);
        }
        return imageListData;
    }

    public boolean uploadImages(long coachId, long examFieldId, boolean isTrainField, String images) {
        List<NameValuePair> lists = new ArrayList<NameValuePair>();
        lists.add(new NameValuePair("coachId", coachId + ""));
        if (isTrainField) {
            lists.add(new NameValuePair("trainFieldImage", Boolean.toString(isTrainField)));
        } else {
            lists.add(new NameValuePair("examFieldId", examFieldId + ""));
        }
        // images is passed as one string, in whatever format the caller built it.
        lists.add(new NameValuePair("images", images));
        boolean isSuccess = false;
        try {
            ApiResponse response = httpPost(UPLOAD_PATH, lists);

            // Success needs a non-null response whose isSuccess() is true. Anything else,
            // including a thrown exception, leaves false.
            if (response != null && response.isSuccess()) {
                isSuccess = true;
            }
        } catch (Exception e) {
            Logger.d("e", e);
        }

        return isSuccess;
    }

    public boolean deleteImage(long imageId) {
        List<NameValuePair> lists = new ArrayList<NameValuePair>();
        lists.add(new NameValuePair("id", imageId + ""));
        boolean isSuccess = false;
        try {
            ApiResponse response = httpPost(DELETE_PATH, lists);

            // Same success rule as uploadImages: a null response, a failed response or an
            // exception all yield false.
            if (response != null && response.isSuccess()) {
                isSuccess = true;
            }
        } catch (Exception e) {
            Logger.d("e", e);
        }

        return isSuccess;
    }
}
