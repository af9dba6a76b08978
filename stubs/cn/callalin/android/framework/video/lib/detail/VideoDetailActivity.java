// Stand-in for the maker's video detail page (its video service and player are not rebuilt): it
// opens on the video picked from the list and names it; nothing plays.
package cn.callalin.android.framework.video.lib.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.callalin.android.framework.video.lib.api.VideoDetailOptions;
import cn.callalin.android.framework.video.lib.api.VideoListRepository;

public class VideoDetailActivity extends Activity {

    public static final String EXTRA_VIDEO_ID = "video_id";
    public static final String EXTRA_FROM = "from";

    public static void launch(Context context, VideoListRepository repository, int index) {
        launch(context, repository, index, new VideoDetailOptions.Builder().build());
    }

    public static void launch(Context context, VideoListRepository repository, int index, VideoDetailOptions options) {
        long videoId = 0;
        if (repository != null && index >= 0 && index < repository.getData().size()) {
            repository.setCurrentIndex(index);
            videoId = repository.getData().get(index).getId();
        }
        Intent intent = new Intent(context, VideoDetailActivity.class)
                .putExtra(EXTRA_VIDEO_ID, videoId)
                .putExtra(EXTRA_FROM, options.getFrom());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("视频 " + getIntent().getLongExtra(EXTRA_VIDEO_ID, 0));
        setContentView(textView);
    }
}
