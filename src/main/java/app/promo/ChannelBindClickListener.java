/*
 * On click, calls UrlRouter.navigate with null and then the owner's showPromo, which triggers its
 * rule.
 */
package app.promo;

import android.view.View;

import cn.callalin.android.core.activity.UrlRouter;

public class ChannelBindClickListener implements View.OnClickListener {
    private final ChannelBindPromo owner;

    public ChannelBindClickListener(ChannelBindPromo owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        UrlRouter.navigate(null);
        owner.showPromo();
    }
}
