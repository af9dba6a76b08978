package media;

import android.view.View;
import android.widget.TextView;

import app.saturn.MediaPlayerHolder;
import cn.callalin.android.saturn.core.api.data.detail.TopicMediaJsonData;

/**
 * A topic's voice clip as a bar with its length; a tap plays it through the shared player.
 */
public class AudioPresenterImpl implements AudioPresenter {
    private final TextView audioView;

    public AudioPresenterImpl(TextView audioView) {
        this.audioView = audioView;
    }

    @Override
    public void bind(final TopicMediaJsonData audio) {
        audioView.setText("▶ " + audio.getDuration() + "″");
        audioView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlayerHolder.getInstance().play(audio.getUrl());
            }
        });
    }
}
