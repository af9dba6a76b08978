/*
 * A process-wide registry that maps long keys to video list repositories, so a repository can be
 * found again from that key alone. getInstance creates the single registry lazily, using
 * double-checked locking on the volatile field.
 */
package video;

import android.util.LongSparseArray;

import cn.callalin.android.framework.video.lib.api.VideoListRepository;

public class VideoRepositoryRegistry {
    public static volatile VideoRepositoryRegistry INSTANCE;

    public final LongSparseArray<VideoListRepository> repositories;

    public VideoRepositoryRegistry() {
        this.repositories = new LongSparseArray<>(3);
    }

    public static VideoRepositoryRegistry getInstance() {
        if (INSTANCE == null) {
            synchronized (VideoRepositoryRegistry.class) {
                if (INSTANCE == null) {
                    INSTANCE = new VideoRepositoryRegistry();
                }
            }
        }
        return INSTANCE;
    }

    public VideoListRepository getRepository(long repositoryId) {
        return repositories.get(repositoryId);
    }

    /**
     * Returns the removed repository, or null when the key was not registered, in which case the
     * remove is a no-op.
     */
    public VideoListRepository removeRepository(long repositoryId) {
        VideoListRepository videoListRepository = repositories.get(repositoryId);
        repositories.remove(repositoryId);
        return videoListRepository;
    }

    public long register(VideoListRepository repository) {
        // The key is the repository's hashCode widened to long. Registering the same object again
        // gives the same key and overwrites its entry.
        long repositoryId = repository.hashCode();
        repositories.put(repositoryId, repository);
        return repositoryId;
    }

}
