package cn.callalin.android.mars.audio;

/**
 * One finished voice recording: its length in seconds and the file it was written to.
 */
public class Recorder {
    private final float seconds;
    private final String filePath;

    public Recorder(float seconds, String filePath) {
        this.seconds = seconds;
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
