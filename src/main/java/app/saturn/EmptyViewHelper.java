package app.saturn;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows an empty or error state in a container: an image over a message; a tap on it retries.
 */
public class EmptyViewHelper {

    public static void show(ViewGroup container, String message, int imageRes, View.OnClickListener retryListener) {
        container.removeAllViews();
        TextView textView = new TextView(container.getContext());
        textView.setText(message);
        textView.setGravity(Gravity.CENTER);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
        textView.setOnClickListener(retryListener);
        container.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setVisibility(View.VISIBLE);
    }
}
