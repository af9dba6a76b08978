package cn.callalin.android.mars.core.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;

/**
 * Uploads a small file (a voice message) of the given content type to the API host's file store
 * and answers the address it is kept at.
 */
public class MarsSmallFileUploadApi extends MarsBaseApi {
    private static final String UPLOAD_URL = "/api/open/v3/upload/file.htm?type=";

    private final String contentType;

    public MarsSmallFileUploadApi(String contentType) {
        this.contentType = contentType;
    }

    public String upload(String filePath) throws ApiException, HttpException, InternalException {
        try {
            byte[] data = Files.readAllBytes(new File(filePath).toPath());
            return httpPost(UPLOAD_URL + URLEncoder.encode(contentType, "UTF-8"), data).getData().getString("url");
        } catch (IOException e) {
            throw new InternalException(e);
        }
    }
}
