package handler;

import android.view.View;

import cn.callalin.android.media.audio.ui.AudioRecordView;

/**
 * Deletes the record view's recording.
 */
public class DeleteClickListener implements View.OnClickListener {
    public final AudioRecordView view;

    public DeleteClickListener(AudioRecordView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        AudioRecordView.callDelete(view);
    }
}
