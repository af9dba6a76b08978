package cn.callalin.android.media.audio;

import java.io.Serializable;

/**
 * A finished audio recording, handed back by the record screen and view.
 */
public class AudioRecordResult implements Serializable {
    private int audioTime;
    private String filePah;
    private long fileSize;

    public int getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(int audioTime) {
        this.audioTime = audioTime;
    }

    public String getFilePah() {
        return filePah;
    }

    public void setFilePah(String filePah) {
        this.filePah = filePah;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
