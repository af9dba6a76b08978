/*
 * Replaces the plain bar adapter that the parent builds with a TopBarBackTitleAdapter carrying the
 * same title, and makes its back control call onBackPressed.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.base;

import android.view.View;

import cn.callalin.android.mars.uicore.adapter.topbar.TopBarBackTitleAdapter;

// 带返回按钮的标题栏基类
public abstract class MarsBaseTopBarBackActivity extends MarsBaseTopBarActivity {

    @Override
    public void bindViews() {
        super.bindViews();
        // Reassigning topBarAdapter makes setTopBarTitle update this adapter rather than the one
        // super.bindViews created.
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
