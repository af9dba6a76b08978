package imageprogress;

import android.app.Application;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.request.target.Target;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.lang.ref.Reference;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Glide's web images, fetched through the module the manifest names, report their download to the URL's listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProgressRequestListenerTest {

    @Test
    @SuppressWarnings("unchecked")
    public void downloadReportsBytesReadUpToTheWhole() throws Exception {
        final byte[] image = new byte[50000];
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/a.png", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort() + "/a.png";
        final List<long[]> heard = new ArrayList<>();
        // held as a view's Glide request holds it while its image loads
        ProgressRequestListener listener = new ProgressRequestListener(url) {
            @Override
            public void onProgress(String url, long bytesRead, long totalBytes) {
                heard.add(new long[]{bytesRead, totalBytes});
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        };

        GlideUrl model = new GlideUrl(url);
        List<ModelLoader<GlideUrl, ?>> loaders = Glide.get(RuntimeEnvironment.getApplication()).getRegistry().getModelLoaders(model);
        DataFetcher<InputStream> fetcher = (DataFetcher<InputStream>) loaders.get(0).buildLoadData(model, 100, 100, new Options()).fetcher;
        final InputStream[] stream = new InputStream[1];
        fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<InputStream>() {
            @Override
            public void onDataReady(InputStream data) {
                stream[0] = data;
            }

            @Override
            public void onLoadFailed(Exception e) {
                throw new AssertionError(e);
            }
        });
        byte[] buffer = new byte[4096];
        while (stream[0].read(buffer) >= 0) {
        }
        fetcher.cleanup();
        server.stop(0);
        shadowOf(Looper.getMainLooper()).idle();
        Reference.reachabilityFence(listener);

        assertTrue(heard.size() > 1);
        long[] last = heard.get(heard.size() - 1);
        assertEquals(50000, last[0]);
        assertEquals(50000, last[1]);
    }
}
