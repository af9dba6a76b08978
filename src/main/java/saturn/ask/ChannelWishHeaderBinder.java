/*
 * Tag fragment whose ad image slot shows a make-a-wish picture. A click on it goes to
 * ChannelWishClickListener instead of the base handling.
 */
package saturn.ask;

import android.widget.ImageView;

import fragments.BaseTagFragment;

import cn.callalin.android.saturn.R;

public class ChannelWishHeaderBinder extends BaseTagFragment {

    @Override
    public void setupAdImage(ImageView statusAds) {
        super.setupAdImage(statusAds);
        // The image and listener are set after super.setupAdImage, so they take the place of
        // whatever the base class set.
        statusAds.setImageResource(R.drawable.saturn__channel_make_wish);
        statusAds.setOnClickListener(new ChannelWishClickListener(this));
    }
}
