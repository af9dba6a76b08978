package cn.callalin.android.qichetoutiao.lib.jiakao.activity;

import android.os.Bundle;

import app.tordaria.ui.TordaRiaFragment;
import app.tordaria.ui2.FinishClickListener;
import cn.callalin.android.qichetoutiao.lib.BaseActivity;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.TordaRiaEntity;

/**
 * A we-media (tordaria) account's page in its own screen: TordaRiaFragment for the we-media given
 * in the intent (extra TordaRiaFragment.EXTRA_TORDARIA), under a back button that closes it.
 */
public class JiakaoTordariaContentActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowTitleBar(false);
        setContentView(R.layout.toutiao__activity_tordaria_content);
        if (savedInstanceState == null) {
            TordaRiaEntity tordaRia = (TordaRiaEntity) getIntent().getSerializableExtra(TordaRiaFragment.EXTRA_TORDARIA);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.tordaria_content, TordaRiaFragment.newInstance(tordaRia))
                    .commit();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        findViewById(R.id.tordaria_back).setOnClickListener(new FinishClickListener(this));
    }
}
