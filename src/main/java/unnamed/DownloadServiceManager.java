/*
 * Binds the shared main-process download service at most once per successful bind and queues work
 * until the connection comes up. bindServiceAndRun adds the runnable to the pending list and
 * starts a bind if none is in place. onServiceConnected marks the manager connected and runs the
 * queued work on the callback's thread.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.liulishuo.filedownloader.services.FileDownloadService;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the download service once and runs the work that waited for the connection.
 */
public final class DownloadServiceManager implements ServiceConnection {
    private static final DownloadServiceManager INSTANCE = new DownloadServiceManager();

    private final List<Runnable> pending = new ArrayList<>();
    private volatile boolean connected;
    private boolean bound;

    private DownloadServiceManager() {
    }

    public static DownloadServiceManager getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return connected;
    }

    public void bindService(Context context) {
        bindServiceAndRun(context, null);
    }

    public synchronized void bindServiceAndRun(Context context, Runnable runnable) {
        if (runnable != null) {
            pending.add(runnable);
        }
        if (!bound) {
            Intent intent = new Intent(context, FileDownloadService.SharedMainProcessService.class);
            // bindService returning false leaves bound false, so the next call tries to bind
            // again.
            bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        List<Runnable> ready;
        // The queue is copied and cleared under the lock and run outside it, so a runnable that
        // calls bindServiceAndRun does not change the list being iterated.
        synchronized (this) {
            connected = true;
            ready = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable runnable : ready) {
            runnable.run();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the connected flag drops; bound stays true, so later calls do not bind again.
        connected = false;
    }
}
