/*
 * In debug builds only, registers each activity with MemoryWatcher when it is created, reports
 * each resume to it, and unregisters it on destroy before the parent onDestroy runs; release
 * builds just run the parent lifecycle.
 */
package cn.callalin.drunkremind.android.lib.base;

import android.os.Bundle;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;

import debugtools.MemoryWatcher;

/**
 * An activity abstraction with some common utility.
 */
public abstract class OptimusActivity extends CallalinActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (CallalinConfig.isDebug()) {
            MemoryWatcher.get(this).watch(this);
        }
    }

    @Override
    public void onDestroy() {
        if (CallalinConfig.isDebug()) {
            MemoryWatcher.get(this).unwatch(this);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (CallalinConfig.isDebug()) {
            MemoryWatcher.get(this).resume(this);
        }
    }
}
