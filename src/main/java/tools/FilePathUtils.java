package tools;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import cn.callalin.android.core.permission.exception.PermissionException;

/**
 * The file path behind a picked file's URI.
 */
public final class FilePathUtils {

    private FilePathUtils() {
    }

    /**
     * The path of a file: or content: URI; null when the provider gives none. Reading another
     * app's content without the storage permission throws PermissionException.
     */
    public static String getPath(Context context, Uri uri) throws PermissionException {
        if (context == null || uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index < 0 ? null : cursor.getString(index);
            }
            return null;
        } catch (SecurityException e) {
            throw new PermissionException(e.getMessage());
        }
    }
}
