package cn.callalin.android.video.ad;

/**
 * The ad video that the video list's ad provider (app.video.player.AdProviderRegistry) hands to
 * its player.
 */
public class AdVideoEntity {
}
