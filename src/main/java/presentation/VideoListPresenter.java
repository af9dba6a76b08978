package presentation;

import java.util.List;

import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import contract.VideoListView;

/**
 * Loads a list of videos from its repository into the attached view, page by page.
 */
public class VideoListPresenter {
    private final VideoListRepository repository;
    private VideoListView view;

    public VideoListPresenter(VideoListRepository repository) {
        this.repository = repository;
    }

    public void attachView(VideoListView view) {
        this.view = view;
    }

    public void loadData() {
        repository.loadData(new VideoListRepository.Callback() {
            @Override
            public void onGetVideoList(List<Video> videoList) {
                view.onGetVideoList(videoList);
                view.setHasMoreItems(repository.hasMore());
            }

            @Override
            public void onGetVideoNetError(String message) {
                view.onGetVideoNetError(message);
            }

            @Override
            public void onGetVideoError(int errorCode, String message) {
                view.onGetVideoError(errorCode, message);
            }
        });
    }

    public void loadMore() {
        repository.loadMore(new VideoListRepository.Callback() {
            @Override
            public void onGetVideoList(List<Video> videoList) {
                view.appendVideos(videoList);
                view.setHasMoreItems(repository.hasMore());
            }

            @Override
            public void onGetVideoNetError(String message) {
                view.onNetworkError(message);
            }

            @Override
            public void onGetVideoError(int errorCode, String message) {
                view.onLoadFailed(errorCode, message);
            }
        });
    }
}
