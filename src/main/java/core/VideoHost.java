package core;

/**
 * A page of the video library: the name its statistics are logged under.
 */
public interface VideoHost {
    String getStatName();
}
