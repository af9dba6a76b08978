package cn.callalin.android.mars.core.util;

import android.graphics.Bitmap;

import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.EnumMap;
import java.util.Map;

/**
 * Uploads an image to the API host's image store, in one of its buckets, and answers where the
 * image now lives and its size.
 */
public class MarsImageUploader extends MarsBaseApi {

    public enum Bucket {
        /** images kept as they are sent */
        DEFAULT_BUCKET,
        /** images the store marks as the coach's own (photos of the school, routes) */
        WATER_MARK_BUCKET
    }

    private static final String UPLOAD_URL = "/api/open/v3/upload/image.htm?bucket=";
    private static final Map<Bucket, MarsImageUploader> instances = new EnumMap<>(Bucket.class);

    private final Bucket bucket;

    private MarsImageUploader(Bucket bucket) {
        this.bucket = bucket;
    }

    public static synchronized MarsImageUploader getInstance(Bucket bucket) {
        MarsImageUploader uploader = instances.get(bucket);
        if (uploader == null) {
            uploader = new MarsImageUploader(bucket);
            instances.put(bucket, uploader);
        }
        return uploader;
    }

    public ImageUploadResult uploadFile(File file) throws ApiException, HttpException, InternalException {
        try {
            return upload(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            throw new InternalException(e);
        }
    }

    public ImageUploadResult uploadBitmap(Bitmap bitmap) throws ApiException, HttpException, InternalException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return upload(out.toByteArray());
    }

    private ImageUploadResult upload(byte[] image) throws ApiException, HttpException, InternalException {
        return httpPost(UPLOAD_URL + bucket.name().toLowerCase(), image).getData(ImageUploadResult.class);
    }
}
