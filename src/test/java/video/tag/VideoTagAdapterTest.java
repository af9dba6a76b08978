package video.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.framework.video.lib.R;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.mars.CoreTestApplication;
import me.drakeet.multitype.MultiTypeAdapter;

/** A tag's video grid badges its first three videos by rank, and a tap names the video and its place. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class VideoTagAdapterTest {

    @Test
    public void firstThreeCarryRankBadgesAndTapNamesTheVideo() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        VideoTagAdapter binder = new VideoTagAdapter(true);
        final List<Object> clicked = new ArrayList<>();
        binder.setItemClickListener(new VideoTagAdapter.ItemClickListener2() {
            @Override
            public void onItemClick(int position, Video item) {
                clicked.add(position);
                clicked.add(item);
            }
        });
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(Video.class, binder);
        List<Video> videos = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Video video = new Video();
            video.id = i + 1;
            videos.add(video);
        }
        adapter.setItems(videos);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);

        assertNotNull(rank(list, 0).getDrawable());
        assertNotNull(rank(list, 2).getDrawable());
        assertNull(rank(list, 3).getDrawable());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, clicked.get(0));
        assertSame(videos.get(1), clicked.get(1));
    }

    private static ImageView rank(RecyclerView list, int position) {
        return (ImageView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_video_tag_item_rank);
    }
}
