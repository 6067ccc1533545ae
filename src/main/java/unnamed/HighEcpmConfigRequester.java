/*
 * Fetches the high-eCPM position config with an HTTP GET from the URL kept in default preferences,
 * and gives the parsed bean or an error text to a listener on the UI thread. getInstance keeps one
 * requester per application context. requestConfig reads the URL on the calling thread, then runs
 * get and the JSON parse on a shared single-thread executor, so requests run one after another.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asks the ad config server for the high-eCPM config. The server's URL is a setting: the app's
 * preference {@link #KEY_CONFIG_URL}. The request runs off the UI thread; its answer comes back on it.
 */
public final class HighEcpmConfigRequester {
    public static final String KEY_CONFIG_URL = "ad_config_high_ecpm_url";
    private static final int TIMEOUT_MILLIS = 10_000;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static HighEcpmConfigRequester instance;
    private final Context context;

    private HighEcpmConfigRequester(Context context) {
        this.context = context;
    }

    public static synchronized HighEcpmConfigRequester getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A different application context replaces the instance; with the same context the
        // existing one is returned.
        if (instance == null || instance.context != app) {
            instance = new HighEcpmConfigRequester(app);
        }
        return instance;
    }

    public void requestConfig(final ICommonRequestListener<HighEcpmPositionConfigBean> listener) {
        final String url = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_CONFIG_URL, null);
        if (url == null || url.isEmpty()) {
            // A missing or empty URL fails without any network call, and the failure still arrives
            // on the UI thread like every other answer.
            ThreadUtils.runInUIThread(() -> listener.onFail("no config server URL set"), false);
            return;
        }
        EXECUTOR.execute(() -> {
            HighEcpmPositionConfigBean bean = null;
            String error;
            try {
                bean = HighEcpmPositionConfigBean.fromJson(get(url));
                error = null;
            } catch (Exception e) {
                // Some exceptions have no message; toString then gives the listener a non-null
                // text, which also keeps null free to mean success below.
                error = e.getMessage() == null ? e.toString() : e.getMessage();
            }
            final HighEcpmPositionConfigBean result = bean;
            final String failure = error;
            ThreadUtils.runInUIThread(() -> {
                if (failure == null) {
                    listener.onSuccess(result);
                } else {
                    listener.onFail(failure);
                }
            }, false);
        });
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 10,000 ms each, for connecting and for every read.
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        try {
            int code = connection.getResponseCode();
            // Any status but 200 fails, other 2xx codes such as 204 included.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8 whatever charset the response names.
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            // In finally, so the connection is released also when the status check or a read
            // throws.
            connection.disconnect();
        }
    }
}
