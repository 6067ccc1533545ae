/*
 * Checks that ServiceBinder, once init has stored the application context, binds the service on
 * the first request and holds that work until the connection arrives. Later requests, with or
 * without work, reuse the one binding and run their work at once while connected.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceBinderTest {
    @Test
    public void bindsTheDownloadServiceOnceAndRunsWorkWhenConnected() {
        Application app = RuntimeEnvironment.getApplication();
        // Passing a ContextWrapper still stores the application itself, as the assertSame on
        // WriterProvider shows.
        ServiceBinder.init(new ContextWrapper(app));
        assertSame(app, WriterProvider.getContext());

        ServiceBinder binder = new ServiceBinder();
        List<String> ran = new ArrayList<>();
        binder.bindService(() -> ran.add("first"));
        assertTrue(ran.isEmpty());
        // The work waits for the connection, and one service connection is now registered with the
        // shadow application.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

        // Robolectric delivers the connection callback through the main looper, so idling it runs
        // the waiting "first" task.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(binder.isServiceConnected());
        binder.bindService(() -> ran.add("second"));
        binder.bindService();
        assertEquals(List.of("first", "second"), ran);
        // Still one connection: calling bindService while connected runs its work without binding
        // again.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }
}
