package unnamed;

import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;

import org.json.JSONException;

/**
 * Keeps the last high-eCPM config from the server in the app's preferences, as its JSON.
 */
public final class HighEcpmConfigStore {
    public static final String KEY = "high_ecpm_position_config";

    private HighEcpmConfigStore() {
    }

    /** The kept config, or null when none is kept or it no longer reads. */
    public static HighEcpmPositionConfigBean getCachedConfig() {
        String json = PrefsStore.getString(KEY, null);
        if (json == null) {
            return null;
        }
        try {
            return HighEcpmPositionConfigBean.fromJson(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public static void saveConfig(HighEcpmPositionConfigBean bean) {
        if (bean != null && bean.json != null) {
            PrefsStore.putString(KEY, bean.json);
        }
    }
}
