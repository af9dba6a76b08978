/*
 * Accepts files whose names end in "mp4" with no dot required, so both "clip.mp4" and "clipmp4"
 * pass.
 */
package app.video.download;

import java.io.File;
import java.io.FileFilter;

public class Mp4FileFilter implements FileFilter {
    public final ExtractTask extractTask;

    public Mp4FileFilter(ExtractTask extractTask) {
        this.extractTask = extractTask;
    }

    @Override
    public boolean accept(File pathname) {
        return pathname.getName().endsWith("mp4");
    }
}
