package cn.callalin.android.core.api.async;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.config.CallalinConfig;

import listener.ApiListener;

/**
 * Runs an ApiListener: its request on the background executor, its other steps on the main thread.
 * A step that finds its screen gone (WeakRefLostException) is skipped.
 */
public final class ApiExecutor {
    private ApiExecutor() {
    }

    public static <T> void execute(final ApiListener<T> listener) {
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onApiStarted();
                } catch (WeakRefLostException ignored) {
                }
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final T data = listener.request();
                            onUi(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onApiSuccess(data);
                                }
                            });
                        } catch (final Exception e) {
                            onUi(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onApiFailure(e);
                                }
                            });
                        }
                        onUi(new Runnable() {
                            @Override
                            public void run() {
                                listener.onApiFinished();
                            }
                        });
                    }
                });
            }
        });
    }

    private static void onUi(final Runnable step) {
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    step.run();
                } catch (WeakRefLostException ignored) {
                }
            }
        });
    }
}
