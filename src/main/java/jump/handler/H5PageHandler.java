package jump.handler;

import util.H5Launcher;

import android.content.Context;
import android.net.Uri;

import router.SchemeHandlers;

public final class H5PageHandler implements SchemeHandlers.SchemeHandler {
    @Override
    public boolean start(Context context, String url) {
        Uri uri = Uri.parse(url);
        String h5Url = uri.getQueryParameter("url");
        H5Launcher.open(context, h5Url);
        return true;
    }
}
