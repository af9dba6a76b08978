/*
 * When the controller's player becomes ready, attaches the controller's texture view to it and
 * sizes that view to the ad media's width and height.
 */
package ad.startup;

import delay.PlayerHolder;

import player.VideoPlayer;

public final class PlayerReadyCallback implements PlayerHolder.PlayerCallback {

    private final StartUpDisplayController controller;

    public PlayerReadyCallback(StartUpDisplayController controller) {
        this.controller = controller;
    }

    @Override
    public void onPlayerReady() {
        VideoPlayer player = controller.getDelayLogic().getPlayerHolder().getPlayer();
        // The player can be null; the view size below is still set even when nothing was attached.
        if (player != null) {
            player.setTextureView(controller.getTextureView());
        }
        int width;
        // Each link from handler to media is checked; if any is missing the dimension is 0.
        if (controller.getAdItemHandler() != null
                && controller.getAdItemHandler().getAdItem() != null
                && controller.getAdItemHandler().getAdItem().getContent() != null
                && controller.getAdItemHandler().getAdItem().getContent().getMedia() != null) {
            width = controller.getAdItemHandler().getAdItem().getContent().getMedia().getWidth();
        } else {
            width = 0;
        }
        int height;
        // Same checks as for width, so the two are either both from the media or both 0, giving a
        // 0 by 0 view.
        if (controller.getAdItemHandler() != null
                && controller.getAdItemHandler().getAdItem() != null
                && controller.getAdItemHandler().getAdItem().getContent() != null
                && controller.getAdItemHandler().getAdItem().getContent().getMedia() != null) {
            height = controller.getAdItemHandler().getAdItem().getContent().getMedia().getHeight();
        } else {
            height = 0;
        }
        controller.getTextureView().setVideoSize(width, height);
    }
}
