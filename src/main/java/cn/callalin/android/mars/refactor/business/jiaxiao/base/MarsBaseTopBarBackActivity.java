/*
 * Swaps the plain top bar adapter that super installed for a back-title adapter from the uicore
 * package, whose back button calls onBackPressed.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.base;

import android.view.View;

import cn.callalin.android.mars.uicore.adapter.topbar.TopBarBackTitleAdapter;

public abstract class MarsBaseTopBarBackActivity extends MarsBaseTopBarActivity {

    @Override
    public void initTopBar() {
        super.initTopBar();
        // A new adapter replaces the one super set, so the title has to be set again and the
        // adapter reattached to the bar.
        topBarAdapter = new TopBarBackTitleAdapter();
        topBarAdapter.setTitle(getTitle().toString());
        topBarView.setAdapter(topBarAdapter);
        topBarAdapter.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

}
