/*
 * Wraps each voice broadcast write (create, update, reset and delete) in a static call. Each call
 * fills the matching builder from the request package, builds it and runs it. Every method first
 * checks the thread and throws IllegalStateException on the main thread, so callers must run these
 * calls on a background thread. A RequestException is logged and swallowed, and the caller sees
 * null, or false for delete, instead of an exception. The three create, update and reset calls
 * return the VoiceModel the server sends back, while delete reads only the success flag of a
 * BaseErrorModel.
 */
package cn.callalin.android.mars.refactor.business.voice.http;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.refactor.business.voice.http.request.CreateVoiceRequestBuilder;
import cn.callalin.android.mars.refactor.business.voice.http.request.DeleteVoiceRequestBuilder;
import cn.callalin.android.mars.refactor.business.voice.http.request.ResetVoiceRequestBuilder;
import cn.callalin.android.mars.refactor.business.voice.http.request.UpdateVoiceRequestBuilder;
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel;
import cn.callalin.android.ui.framework.http.exception.RequestException;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

/**
 * 负责语音播报http请求
 */
public class VoiceHttpHelper {
    public static final int STATUS_OK = 200;
    public static final int STATUS_MULTIPLE_CHOICES = 300;
    public static final int STATUS_MOVED_PERMANENTLY = 301;

    /**
     * Type, title and content go into the builder unchecked. The result is the created entry as
     * the server returns it, or null when the request throws RequestException.
     */
    public static VoiceModel createVoice(int type, String title, String content) {
        assertNotOnUiThread();

        CreateVoiceRequestBuilder builder = new CreateVoiceRequestBuilder();
        builder.setType(type)
                .setTitle(title)
                .setContent(content);
        VoiceModel setting = null;
        try {
            setting = builder.build().request();
        } catch (RequestException e) {
            Logger.d("Exception", e);
        }
        return setting;
    }

    /**
     * The id picks the entry to change. The title and content are sent as given, including null.
     * The result is null if the request fails.
     */
    public static VoiceModel updateVoice(String id, String title, String content) {
        assertNotOnUiThread();

        UpdateVoiceRequestBuilder builder = new UpdateVoiceRequestBuilder();
        builder.setId(id)
                .setTitle(title)
                .setContent(content);
        VoiceModel setting = null;
        try {
            setting = builder.build().request();
        } catch (RequestException e) {
            Logger.d("Exception", e);
        }
        return setting;
    }

    /**
     * Only the id is sent. The return value is whatever VoiceModel the reset endpoint answers
     * with, or null on RequestException.
     */
    public static VoiceModel resetVoice(String id) {
        assertNotOnUiThread();

        ResetVoiceRequestBuilder builder = new ResetVoiceRequestBuilder();
        builder.setId(id);
        VoiceModel setting = null;
        try {
            setting = builder.build().request();
        } catch (RequestException e) {
            Logger.d("Exception", e);
        }
        return setting;
    }

    /**
     * Uses execute() and a BaseErrorModel instead of request() and a VoiceModel. The result is
     * true only when the request completes and the reply's isSuccess() is true, and a
     * RequestException leaves it false.
     */
    public static boolean deleteVoice(String id) {
        assertNotOnUiThread();

        DeleteVoiceRequestBuilder builder = new DeleteVoiceRequestBuilder();
        builder.setId(id);
        boolean setting = false;
        try {
            BaseErrorModel entity = builder.build().execute();
            setting = entity.isSuccess();
        } catch (RequestException e) {
            Logger.d("Exception", e);
        }
        return setting;
    }

    /**
     * Uses ToastUtils.isMainThread as the test. Throwing instead of returning makes a call from
     * the main thread fail at once, so network work never runs there.
     */
    private static void assertNotOnUiThread() {
        if (ToastUtils.isMainThread()) {
            throw new IllegalStateException("Cannot call in UI thread.");
        }
    }
}
