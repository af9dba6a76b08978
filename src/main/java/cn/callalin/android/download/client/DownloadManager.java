package cn.callalin.android.download.client;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.DownloadProgress;
import cn.callalin.android.download.DownloadStatusChange;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import downloadlistener.Callback;
import downloadlistener.DownloadCallbackAdapter;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The download library's client: downloads URLs into files in the background, with pause, resume
 * (asking only for the bytes still missing) and remove, and tells the registered callbacks of each
 * status change, the progress and the completion on the main thread.
 */
public final class DownloadManager {
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 8;
    public static final int STATUS_PAUSED = 16;
    public static final int STATUS_SUCCESSFUL = 32;
    public static final int STATUS_FAILED = 64;

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final OkHttpClient client = new OkHttpClient();
    private final Map<Long, DownloadEntity> entities = new LinkedHashMap<>();
    private final Map<Long, Call> calls = new HashMap<>();
    private final List<DownloadCallbackAdapter> callbacks = new CopyOnWriteArrayList<>();
    private long lastId;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** Queues the URL's download into storeFile and gives its id. */
    public long download(String url, String title, File storeFile) {
        DownloadEntity entity = new DownloadEntity();
        synchronized (this) {
            entity.id = ++lastId;
            entities.put(entity.id, entity);
        }
        entity.url = url;
        entity.title = title;
        entity.storePath = storeFile.getAbsolutePath();
        start(entity);
        return entity.id;
    }

    public void pause(Long id) {
        Call call;
        DownloadEntity entity;
        synchronized (this) {
            entity = entities.get(id);
            call = calls.remove(id);
        }
        if (entity != null && entity.downloadStatus <= STATUS_RUNNING) {
            setStatus(entity, STATUS_PAUSED);
        }
        if (call != null) {
            call.cancel();
        }
    }

    public void resume(Long id) {
        DownloadEntity entity;
        synchronized (this) {
            entity = entities.get(id);
        }
        if (entity != null && (entity.downloadStatus == STATUS_PAUSED || entity.downloadStatus == STATUS_FAILED)) {
            start(entity);
        }
    }

    /** Stops the download, forgets it and deletes its file. */
    public void remove(long id) {
        DownloadEntity entity;
        Call call;
        synchronized (this) {
            entity = entities.remove(id);
            call = calls.remove(id);
        }
        if (call != null) {
            call.cancel();
        }
        if (entity != null) {
            new File(entity.storePath).delete();
        }
    }

    public void get(final long id, final Callback<DownloadEntity> callback) {
        final DownloadEntity entity;
        synchronized (this) {
            entity = entities.get(id);
        }
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(entity);
            }
        });
    }

    /** The downloads not yet complete, oldest first. */
    public void listOngoing(Callback<List<DownloadEntity>> callback) {
        list(false, callback);
    }

    /** The complete downloads, oldest first. */
    public void listFinished(Callback<List<DownloadEntity>> callback) {
        list(true, callback);
    }

    public void addCallback(DownloadCallbackAdapter callback) {
        callbacks.add(callback);
    }

    public void removeCallback(DownloadCallbackAdapter callback) {
        callbacks.remove(callback);
    }

    private void list(boolean finished, final Callback<List<DownloadEntity>> callback) {
        final List<DownloadEntity> list = new ArrayList<>();
        synchronized (this) {
            for (DownloadEntity entity : entities.values()) {
                if ((entity.downloadStatus == STATUS_SUCCESSFUL) == finished) {
                    list.add(entity);
                }
            }
        }
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(list);
            }
        });
    }

    private void start(final DownloadEntity entity) {
        setStatus(entity, STATUS_PENDING);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                transfer(entity);
            }
        });
    }

    private void transfer(final DownloadEntity entity) {
        File file = new File(entity.storePath);
        long have = file.length();
        Request.Builder request = new Request.Builder().url(entity.url);
        if (have > 0) {
            request.header("Range", "bytes=" + have + "-");
        }
        Call call = client.newCall(request.build());
        synchronized (this) {
            if (entities.get(entity.id) != entity || entity.downloadStatus != STATUS_PENDING) {
                return;
            }
            calls.put(entity.id, call);
            setStatus(entity, STATUS_RUNNING);
        }
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            boolean append = response.code() == 206;
            entity.downloadedLength = append ? have : 0;
            long length = response.body().contentLength();
            entity.contentLength = length < 0 ? 0 : entity.downloadedLength + length;
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                long reported = -1;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    entity.downloadedLength += n;
                    long percent = entity.contentLength > 0 ? entity.downloadedLength * 100 / entity.contentLength : entity.downloadedLength >> 16;
                    if (percent != reported) {
                        reported = percent;
                        progress(entity.id, entity.downloadedLength);
                    }
                }
            }
            entity.contentLength = entity.downloadedLength;
            entity.finishTime = System.currentTimeMillis();
            setStatus(entity, STATUS_SUCCESSFUL);
            completed(entity.id);
        } catch (IOException | RuntimeException e) {
            Logger.d("DownloadManager", "download " + entity.url + " stopped: " + e);
            if (entity.downloadStatus == STATUS_RUNNING) {
                setStatus(entity, STATUS_FAILED);
            }
        } finally {
            synchronized (this) {
                if (calls.get(entity.id) == call) {
                    calls.remove(entity.id);
                }
            }
        }
    }

    private void setStatus(DownloadEntity entity, int status) {
        final DownloadStatusChange change = new DownloadStatusChange(entity.id, entity.downloadStatus, status);
        entity.downloadStatus = status;
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (DownloadCallbackAdapter callback : callbacks) {
                    callback.onStatusChanged(change);
                }
            }
        });
    }

    private void progress(long id, long downloaded) {
        final List<DownloadProgress> list = Collections.singletonList(new DownloadProgress(id, downloaded));
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (DownloadCallbackAdapter callback : callbacks) {
                    callback.onProgressChanged(list);
                }
            }
        });
    }

    private void completed(final long id) {
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (DownloadCallbackAdapter callback : callbacks) {
                    callback.onDownloadCompleted(id);
                }
            }
        });
    }
}
