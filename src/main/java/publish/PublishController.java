package publish;

import android.widget.ImageView;

/**
 * A page that lets its user publish into it through a publish button it is given.
 */
public interface PublishController {
    void bindPublishButton(ImageView publishButton);
}
