package app.selectcar;

import android.content.Intent;
import android.view.View;

/** The image container's add button: picks an image, whose result comes back as request 1988. */
public class SelectImageClickListener implements View.OnClickListener {
    public final SelectCarReplyFragment fragment;

    public SelectImageClickListener(SelectCarReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1988);
    }
}
