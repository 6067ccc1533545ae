/*
 * Binds the download service through DownloadServiceManager using the application context stored
 * by init, so init must run before either bindService.
 */
package unnamed;

import android.content.Context;

public class ServiceBinder {

    public static void init(Context context) {
        WriterProvider.setContext(context.getApplicationContext());// 要使用applicationContext
    }

    public void bindService() {
        if (!isServiceConnected()) {
            DownloadServiceManager.getInstance()
                .bindService(WriterProvider.getContext());
        }
    }

    public boolean isServiceConnected() {
        return DownloadServiceManager.getInstance().isConnected();
    }

    /**
     * Runs the task at once on the calling thread when the service is connected; otherwise hands
     * it to bindServiceAndRun.
     */
    public void bindService(Runnable runnable) {
        if (isServiceConnected()) {
            runnable.run();
        } else {
            DownloadServiceManager.getInstance()
                .bindServiceAndRun(WriterProvider.getContext(), runnable);
        }
    }
}
