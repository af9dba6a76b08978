package app.file;

import java.io.File;

/**
 * Tells whether a downloaded image file can be decoded: it exists and is not empty.
 */
public class ImageFileChecker {

    public static boolean isValidImage(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }
}
