/*
 * Maps a text to a cache file in the voice folder of the storage directory, named by the text's
 * MD5 with a .pcm suffix. playText shows the text as a toast and plays it. The raw text is passed,
 * not SSML, so it will not find files cached under toSsml output.
 */
package cn.callalin.android.mars.refactor.business.voice.utils;

import crypto.HashUtils;

import cn.callalin.android.core.utils.StorageUtils;
import cn.callalin.android.core.utils.ToastUtils;

public class VoiceUtils {

    private static final String PATH = StorageUtils.getStorageDir() + "/voice/";
    private static final String SUFFIX = ".pcm";

    public static String getCachePath(String text) {
        return PATH + HashUtils.md5(text) + SUFFIX;
    }

    public static void playText(TextReader textReader, String text) {
        ToastUtils.showToast(text);
        if (textReader != null) {
            textReader.play(text);
        }
    }

}
