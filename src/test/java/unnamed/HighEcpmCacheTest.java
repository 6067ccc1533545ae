/*
 * Runs HighEcpmCache against a local HTTP server that serves the position config and counts
 * requests; the server's URL is stored where HighEcpmConfigRequester reads it. Tests set the
 * status and body, start loads, then drive the main looper until results land. The cases cover
 * blocked positions, fallback to the saved config, retry scheduling and twelve-hour reuse of a
 * fetched config.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.MediationTestSupport.*;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HighEcpmCacheTest {
    private static final String CONFIG = config(position(1, "p1", baidu("b1", 0, 10), ""),
            position(2, "p2", baidu("b2", 0, 10), ""), position(3, "p3", baidu("b3", 0, 10), ""));
    private final HighEcpmCache cache = HighEcpmCache.getInstance();
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * Volatile because the server's handler thread reads these while the test thread sets them.
     */
    private volatile int status = 200;
    private volatile String answer = CONFIG;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", exchange -> {
            hits.incrementAndGet();
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(HighEcpmConfigRequester.KEY_CONFIG_URL,
                        "http://127.0.0.1:" + server.getAddress().getPort() + "/config").commit();
    }

    @After
    public void tearDown() {
        server.stop(0);
        // The singleton keeps the block set in the first test, so it is lifted after each test.
        PositionStatusManager.getInstance().setPositionBlocked("2", false);
    }

    /** Runs the UI thread's tasks one at a time until the condition holds (the config answer comes off it). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 500 rounds. While the looper is idle the loop sleeps 10 ms so the server's
        // answer can be posted; otherwise it runs one task.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void preloadLoadsUpToCountPositionsLeavingOutBlockedOnes() throws Exception {
        PositionStatusManager.getInstance().setPositionBlocked("2", true);
        // With position 2 blocked, a count of 2 loads positions 1 and 3 from a single request.
        cache.preloadPositions(2);
        await(() -> cache.isLoaded("1"));
        assertTrue(cache.isLoaded("3"));
        assertFalse(cache.isLoaded("2"));
        assertEquals(1, hits.get());
    }

    @Test
    public void whenTheRequestFailsTheCachedConfigIsUsed() throws Exception {
        HighEcpmConfigStore.saveConfig(HighEcpmPositionConfigBean.fromJson(config(position(7, "p7", baidu("b7", 0, 10), ""))));
        // A 500 status makes the cache use the config saved beforehand, which holds only position
        // 7.
        status = 500;
        cache.preloadPositions(1);
        await(() -> cache.isLoaded("7"));
        assertEquals(1, hits.get());
    }

    @Test
    public void eachResultUnmarksItsPositionAndSchedulesItsNextLoadOnce() throws Exception {
        answer = config(position(1, "p1", baidu("b1", 0, 10), ""));
        cache.preloadPositions(1);
        await(() -> cache.isLoaded("1"));
        idle();
        assertFalse(cache.isLoaded("1"));
        // Once its result is used, position 1 is no longer loaded but stays marked as loading,
        // with its next load scheduled.
        assertEquals(Collections.singleton("1"), cache.loadingPositions);
        cache.requestLoad("1");
        // The retry fires exactly at computeRetryDelay(0): one millisecond earlier the count is
        // still 0. The second requestLoad added no extra schedule, so the count reaches 1 and no
        // new request is made.
        idleFor(HighEcpmCache.computeRetryDelay(0) - 1);
        assertEquals(0, cache.getRetryCount("1"));
        idleFor(1);
        assertEquals(1, cache.getRetryCount("1"));
        assertEquals(Collections.singleton("1"), cache.loadingPositions);
        assertEquals(1, hits.get());
    }

    @Test
    public void preloadPositionLoadsTheMatchingTypeAndTheCacheAnswersWithinTwelveHours() throws Exception {
        cache.preloadPosition("2");
        await(() -> cache.isLoaded("2"));
        assertFalse(cache.isLoaded("1"));
        // Within the fresh window, fetchAndLoad answers from the cached config at once, without a
        // request or a looper run.
        cache.fetchAndLoad("3");
        assertTrue(cache.isLoaded("3"));
        assertEquals(1, hits.get());
        // Moving the last success back 13 hours passes the 12-hour limit, so the next fetch
        // requests the config again.
        cache.lastSuccessTime -= 13 * 60 * 60 * 1000L;
        cache.fetchAndLoad("1");
        await(() -> cache.isLoaded("1"));
        assertEquals(2, hits.get());
    }
}
