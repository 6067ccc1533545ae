package com.xm.ark.base.utils.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the UI (main) thread.
 */
public final class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    /** Runs the work now when on the UI thread, else posts it there. */
    public static void runInUIThread(Runnable runnable) {
        runInUIThread(runnable, true);
    }

    /** Posts the work to the UI thread; runs it now instead when runNowOnUiThread and already there. */
    public static void runInUIThread(Runnable runnable, boolean runNowOnUiThread) {
        if (runNowOnUiThread && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runInUIThreadDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
