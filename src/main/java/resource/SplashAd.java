package resource;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.view.View;

import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.share.callalin_share_sdk.resource.ShareResource;
import cn.callalin.android.share.callalin_share_sdk.resource.ShareResources;
import login.AccountListener;

import cn.callalin.android.qichetoutiao.lib.util.EventUtil;

/**
 * Hears sign-in as login and logout only (a subclass overrides the two it needs); makes the
 * image of a share from a url or from a view as it is drawn now.
 */
public class SplashAd implements AccountListener, Runnable {
    /** As the news library's event helper's listener: the event counted once a day. */
    public String event;

    public SplashAd() {
    }

    public SplashAd(String event) {
        this.event = event;
    }

    @Override
    public void run() {
        EventUtil.onEvent(event);
    }


    public static ShareResource<String> fromUrl(String imageUrl) {
        return ShareResources.fromUrl(imageUrl);
    }

    public static ShareResource<Bitmap> fromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return fromView(bitmap);
    }

    /** A view already drawn into a bitmap. */
    public static ShareResource<Bitmap> fromView(Bitmap bitmap) {
        return ShareResources.fromBitmap(bitmap);
    }

    /** The image a share carries, from a bitmap drawn in the app: shared as it is drawn. */
    public static Bitmap prepareShareImage(Bitmap bitmap) {
        return bitmap;
    }

    public void onLogin(@NonNull AuthUser authUser) {
    }

    public void onLogout(@NonNull AuthUser authUser) {
    }

    @Override
    public void onLoginSucceed(@NonNull AuthUser authUser) {
        onLogin(authUser);
    }

    @Override
    public void onAccountLogout(@NonNull AuthUser authUser) {
        onLogout(authUser);
    }

    @Override
    public void onLoginCancelled() {
    }

    @Override
    public void onAccountUpdated(@NonNull AuthUser authUser) {
    }

    @Override
    public void onAccountVerified(@NonNull AuthUser authUser) {
    }
}
