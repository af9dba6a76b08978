/*
 * Wires a startup video ad view to a DelayLogicImpl: the constructor sets up the delay logic with
 * the view, handler and a DelayLogicCallback, makes its player one-shot, gives the cover image a
 * full-screen crop calculator, binds the cover to the ad item and installs a PlayerReadyCallback.
 * Both callbacks read the handler, texture view and countdown function back through this
 * controller's getters. The remaining methods forward display, play state, window visibility and
 * release to the delay logic.
 */
package ad.startup;

import kotlin.Unit;

import android.support.annotation.RestrictTo;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.view.AdImageView;
import cn.callalin.android.sdk.priv.item.startup.TextureVideoView;
import cn.callalin.android.sdk.priv.logic.image.calc.FullScreenCropCalculator;

import delay.DelayLogicImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function1;

import video.DelayLogic;
import video.VideoPlayerView;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class StartUpDisplayController {
    @NotNull
    public final VideoPlayerView videoView;
    @NotNull
    public final DelayLogicImpl delayLogicImpl;
    @NotNull
    public final Function1<Integer, Unit> startCountDown;
    @NotNull
    public final TextureVideoView textureView;
    @Nullable
    public final AdItemHandler adItemHandler;

    public final boolean isPlaying() {
        return this.delayLogicImpl.isPlaying();
    }

    public final void display() {
        this.delayLogicImpl.display();
    }

    @Nullable
    public final AdItemHandler getAdItemHandler() {
        return this.adItemHandler;
    }

    public final void onWindowVisibilityChanged(int visibility) {
        // Goes through the DelayLogic.DefaultImpls helper, passing the visibility and null for the
        // remaining arguments.
        DelayLogic.DefaultImpls.onWindowVisibilityChanged(this.delayLogicImpl, visibility, null, 2, null);
    }

    public final void release() {
        this.delayLogicImpl.release();
    }

    @NotNull
    public final VideoPlayerView getVideoView() {
        return videoView;
    }

    @NotNull
    public final DelayLogicImpl getDelayLogic() {
        return delayLogicImpl;
    }

    @NotNull
    public final Function1<Integer, Unit> getStartCountDown() {
        return startCountDown;
    }

    @NotNull
    public final TextureVideoView getTextureView() {
        return textureView;
    }

    public StartUpDisplayController(@Nullable AdItemHandler adItemHandler, @NotNull VideoPlayerView videoView,
                                    @NotNull TextureVideoView textureVideoView,
                                    @NotNull Function1<? super Integer, Unit> startShowFinishCountDown) {
        // Fields are assigned before setup because the callbacks created below read them back
        // through the getters.
        this.adItemHandler = adItemHandler;
        this.videoView = videoView;
        this.textureView = textureVideoView;
        // Narrowing the wildcard to Integer works for calls, since a function accepting a
        // supertype of Integer accepts an Integer.
        this.startCountDown = (Function1<Integer, Unit>) startShowFinishCountDown;
        this.delayLogicImpl = new DelayLogicImpl();
        this.delayLogicImpl.setup(this.videoView, this.adItemHandler, new DelayLogicCallback(this));
        this.delayLogicImpl.getPlayerHolder().setOneShot(true);
        AdImageView coverImageView = this.videoView.getCoverImageView();
        // The cover image may be absent; then no crop calculator is set and bindCover receives
        // null.
        if (coverImageView != null) {
            coverImageView.setCalculator$advert_sdk_release(new FullScreenCropCalculator());
        }

        DelayLogicImpl delayLogic = this.delayLogicImpl;
        AdImageView cover = this.videoView.getCoverImageView();
        AdItemHandler handler = this.adItemHandler;
        // The cover is bound to the ad item, or to null when there is no handler.
        delayLogic.bindCover(cover, handler != null ? handler.getAdItem() : null);
        // Installed last, after every field the ready callback reads has been set.
        this.delayLogicImpl.getPlayerHolder().setPlayerCallback(new PlayerReadyCallback(this));
    }
}
