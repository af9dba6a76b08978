package video.base;

/** A view that a presenter of the video library reports to. */
public interface BaseMvpView {
}
