package start;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's MediaPlayer plays only sources that a test describes, and throws on any other. The
 * app plays its own sound files (the voice tools' finish tones, a fetched recording), which a
 * device plays, so here every source that no test describes plays as a short clip.
 */
@Implements(MediaPlayer.class)
public class ShadowPlayableMediaPlayer extends ShadowMediaPlayer {

    @Override
    public void doSetDataSource(DataSource dataSource) {
        if (getMediaInfo(dataSource) == null) {
            addMediaInfo(dataSource, new MediaInfo(300, 0));
        }
        super.doSetDataSource(dataSource);
    }
}
