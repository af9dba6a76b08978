/*
 * Shows the community tab by placing a channel fragment from ChannelFragmentFactory, created with
 * 2028 and false, into the layout's fragment container and giving it this layout's publish button.
 */
package cn.callalin.android.mars.refactor.business.explore.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.mars.R;
import cn.callalin.android.saturn.refactor.homepage.fragment.ChannelFragmentFactory;
import fragment.BaseFragment;

public class SaturnFragment extends BaseFragment {

    private ImageView publishButton;

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_saturn;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        publishButton = (ImageView) contentView.findViewById(R.id.publish_button);

        ChannelFragmentFactory fragment = ChannelFragmentFactory.newInstance(getContext(), 2028L, false);
        // commitAllowingStateLoss lets the transaction go through even after state has been saved,
        // at the cost of the change being lost on restore.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.ui_framework__fragment_container, fragment)
                .commitAllowingStateLoss();

        // The commit runs asynchronously, so the button is handed over before the child fragment
        // has necessarily been attached.
        fragment.setPublishButton(publishButton);
    }
}
