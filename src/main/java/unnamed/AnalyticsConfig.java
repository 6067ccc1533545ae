/*
 * Holds configuration values as public fields: endpoint strings, identifiers, flags, retry and
 * delay numbers, a receiver and a service class, and a notification config. The nested Builder
 * collects values and build() copies every one of its fields into a new AnalyticsConfig through
 * static two-argument setters. The getters only read fields back, so a built config keeps the
 * values it had when build() ran unless someone later writes its public fields. build() also hands
 * the debug flag to LogSwitch and DebugSwitch, and it puts the prefix into accountId when no
 * account id was given. Some defaults differ between the two classes, and the Builder's values win
 * whenever build() is used.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.noah.keeplivedemo.NotificationConfig;

import java.util.List;

/**
 * Every field is public and no method here validates or normalises a value, so any code holding a
 * reference can change a setting after build() has returned.
 */
public class AnalyticsConfig {
    /**
     * Empty by default; build() may also copy this value into accountId, so changing it can change
     * the account id of a built config.
     */
    public String prefix = "";
    /**
     * Kept as text rather than a number, and nothing in this class parses it, so a non-numeric
     * value is stored exactly as given.
     */
    public String uploadInterval = "200000";
    public String authHeader = "";
    public String region = "";
    /**
     * Has no initializer, so it stays null unless build() copies a value in. The Builder has no
     * chained setter for it, only its public field.
     */
    public String secretKey;

    public EventCallback eventCallback;
    public Object extraPayload;

    /**
     * Holds the list reference it was given, not a copy, so later changes to the Builder's list
     * show up here too.
     */
    public List<Class<?>> watchedClasses;

    public String keyPrefix;
    public String fileName;
    public String deviceLabel;
    public String cacheDir;
    public String sessionToken;
    public String token;
    public String packageTag;
    public String sourceTag;

    @NonNull
    public Class<?> receiverClass;
    @NonNull
    public Class<?> serviceClass;
    @NonNull
    public String channelId;
    public AnalyticsLogger loggerImpl;
    public NotificationConfig notificationConfig;

    /**
     * Starts at 0 here and in the Builder. No code in this class relates it to maxRetry or puts
     * bounds on either value.
     */
    public int retryCount = 0;
    public int maxRetry;
    public int restartDelay;

    public boolean foreground;
    /**
     * Defaults to false here but to true in the Builder, so a config made by build() holds true
     * unless setAutoStart(false) was called.
     */
    public boolean autoStart;
    public boolean showNotice = false;
    public boolean debugMode;
    public boolean autoTrack = false;
    public boolean enableLog;

    public String appVersion;
    public String endpointPath;
    public String schemeUrl;
    public String userAgent;
    public String projectName;
    public String brandName;
    /**
     * Neither this field nor testApiUrl has a Builder counterpart, so a built config keeps these
     * initial values unless the fields are written directly afterwards.
     */
    public String apiUrl = "https://tool.service.example/";
    public String testApiUrl = "https://testtool.service.example/";
    public String themeName = "";
    public String logTag = "";
    public String channel = "";
    /**
     * Uses the same initial value as Builder.sensorsUrl, and testUrl matches in the same way, so
     * the result is identical whether or not build() is used unless a setter changes it.
     */
    public String sensorsUrl = "https://sensors.analytics.example:4006/sa?project=demo";
    public String testUrl = "http://sensorstest.analytics.example/sa?project=demo_test";
    public String accountId = "";
    /**
     * Null when the config is made with new AnalyticsConfig(). build() always copies in the
     * Builder's value, which starts as "1".
     */
    public String versionCode;

    // getters
    public String getSessionToken() {
        String sessionToken = this.sessionToken;
        for (int i = 0; i < 10; i++) {}
        return sessionToken;
    }

    public String getTestUrl() {
        String testUrl = this.testUrl;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return testUrl;
    }

    /**
     * False unless setShowNotice(true) was called on the Builder or the field was written
     * directly.
     */
    public boolean getShowNotice() {
        boolean showNotice = this.showNotice;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return showNotice;
    }

    /**
     * Reads the flag as build() copied it. It is separate from debugMode, which build() also
     * forwards to LogSwitch and DebugSwitch.
     */
    public boolean getEnableLog() {
        boolean enableLog = this.enableLog;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return enableLog;
    }

    /**
     * Returns the prefix exactly as it was set. If accountId was empty at build time, getAccountId
     * returns this same string.
     */
    public String getPrefix() {
        String prefix = this.prefix;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return prefix;
    }

    /**
     * Null unless Builder.secretKey was assigned before build(), because no chained setter writes
     * it.
     */
    public String getSecretKey() {
        String secretKey = this.secretKey;
        if (Build.BRAND.equals("sample") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return secretKey;
    }

    /**
     * An empty string, not null, by default in both classes. A null passed to Builder.setRegion is
     * stored and returned as null.
     */
    public String getRegion() {
        String region = this.region;
        if (Build.BRAND.equals("sample") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return region;
    }

    /**
     * Returns the same callback object the Builder held, or null if none was assigned, so invoking
     * it without a check can throw NullPointerException.
     */
    public EventCallback getEventCallback() {
        EventCallback callback = eventCallback;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return callback;
    }

    /**
     * Returns 0 unless Builder.maxRetry was assigned, since the int field's Java default applies
     * in both classes.
     */
    public int getMaxRetry() {
        int maxRetry = this.maxRetry;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return maxRetry;
    }

    /**
     * Returns the raw string, "200000" by default. Code that needs a number must parse it and
     * handle NumberFormatException for non-numeric text.
     */
    public String getUploadInterval() {
        String uploadInterval = this.uploadInterval;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return uploadInterval;
    }

    /**
     * An empty string by default. build() copies the Builder's value even when it is null.
     */
    public String getChannel() {
        String channel = this.channel;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return channel;
    }

    public String getAuthHeader() {
        String authHeader = this.authHeader;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return authHeader;
    }

    /**
     * Returns true for a built config left at defaults, and false for one made with new
     * AnalyticsConfig().
     */
    public boolean getAutoStart() {
        boolean autoStart = this.autoStart;
        for (int i = 0; i < 10; i++) {}
        return autoStart;
    }

    public String getSensorsUrl() {
        String sensorsUrl = this.sensorsUrl;
        if (Build.BRAND.equals("sample") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return sensorsUrl;
    }

    public String getTestApiUrl() {
        String testApiUrl = this.testApiUrl;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return testApiUrl;
    }

    /**
     * Null unless Builder.brandName was assigned, because neither class initialises it and the
     * Builder has no chained setter for it.
     */
    public String getBrandName() {
        String brandName = this.brandName;
        if (Build.BRAND.equals("sample") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return brandName;
    }

    /**
     * Null unless Builder.loggerImpl was assigned before build(); the Builder has no chained
     * setter for it.
     */
    public AnalyticsLogger getLoggerImpl() {
        AnalyticsLogger loggerImpl = this.loggerImpl;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return loggerImpl;
    }

    /**
     * After build() this is the given account id, or the prefix when the id was null or empty. If
     * both were empty the result is "".
     */
    public String getAccountId() {
        String accountId = this.accountId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return accountId;
    }

    /**
     * Null unless setCacheDir was called, because neither class initialises this field.
     */
    public String getCacheDir() {
        String cacheDir = this.cacheDir;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return cacheDir;
    }

    /**
     * Returns 0 by default. The value is copied from the Builder unchanged, so negative numbers
     * are possible.
     */
    public int getRetryCount() {
        int retryCount = this.retryCount;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return retryCount;
    }

    public String getLogTag() {
        String tag = logTag;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return tag;
    }

    /**
     * Always returns the initializer value for a built config, because build() never writes
     * apiUrl.
     */
    public String getApiUrl() {
        String apiUrl = this.apiUrl;
        if (Build.BRAND.equals("sample") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return apiUrl;
    }

    public String getThemeName() {
        String themeName = this.themeName;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return themeName;
    }

    public Class<?> getReceiverClass() {
        Class<?> receiverClass = this.receiverClass;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return receiverClass;
    }

    /**
     * Returns the stored reference, so changing the returned list changes the config's list and
     * the Builder's list, which are the same object.
     */
    public List<Class<?>> getWatchedClasses() {
        List watchedClasses = this.watchedClasses;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return watchedClasses;
    }

    /**
     * Returns 1 for a built config left at defaults and 0 for one made directly. This class does
     * not define the unit.
     */
    public int getRestartDelay() {
        int delay = restartDelay;
        if (Build.BRAND.equals("sample") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return delay;
    }

    /**
     * False unless Builder.foreground was assigned, because the Builder has no chained setter for
     * it.
     */
    public boolean getForeground() {
        boolean foreground = this.foreground;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return foreground;
    }

    // Builder
    public static final class Builder {
        /**
         * Builder defaults. build() copies every field of the Builder, so the values here replace
         * the initializers in AnalyticsConfig.
         */
        public String prefix = "";
        public String uploadInterval = "200000";
        public String authHeader = "";
        public String region = "";
        public String token = "";
        public String appVersion = "";
        public int retryCount = 0;
        /**
         * Starts at 1, unlike the 0 an AnalyticsConfig gets when made directly.
         */
        public int restartDelay = 1;

        public String endpointPath = "";
        public String schemeUrl = "";
        public String keyPrefix = "";
        public String userAgent = "";
        public String projectName = "";
        public String themeName = "";
        public String logTag = "";
        public String channel = "";
        public String sensorsUrl = "https://sensors.analytics.example:4006/sa?project=demo";
        public String testUrl = "http://sensorstest.analytics.example/sa?project=demo_test";
        public String accountId = "";
        public String versionCode = "1";
        /**
         * Non-empty default; setDeviceLabel replaces it entirely rather than appending to it.
         */
        public String deviceLabel = "17305_prdid_";

        /**
         * These references, and maxRetry, secretKey, brandName, fileName, foreground, autoTrack,
         * notificationConfig, projectName and versionCode, have no chained setter and are set by
         * assigning the public field before build().
         */
        public AnalyticsLogger loggerImpl;
        public EventCallback eventCallback;
        public Object extraPayload;
        public List<Class<?>> watchedClasses;

        public boolean foreground;
        /**
         * True by default, so auto start is on for every built config unless it is turned off
         * explicitly.
         */
        public boolean autoStart = true;
        public boolean showNotice = false;
        public boolean debugMode;
        public boolean autoTrack = false;

        public int maxRetry;

        public String sessionToken;
        public boolean enableLog;
        public String sourceTag;
        public String secretKey;
        public String brandName;
        public String packageTag;
        public String fileName;
        public String cacheDir;

        /**
         * Stays null unless setReceiverClass is called, and build() does not reject null.
         */
        @NonNull
        public Class<?> receiverClass;
        @NonNull
        public Class<?> serviceClass;
        @NonNull
        public String channelId = "";

        public NotificationConfig notificationConfig;

        /**
         * Creates a new AnalyticsConfig on every call, so one Builder can produce several configs.
         * Reference fields such as watchedClasses and eventCallback are still shared among them.
         */
        public AnalyticsConfig build() {
            AnalyticsConfig config = new AnalyticsConfig();
            // Each static setter writes one field and returns its argument, which is ignored here.
            // Only accountId is written twice, by the fallback below.
            AnalyticsConfig.setAppVersion(config, appVersion);
            AnalyticsConfig.setEndpointPath(config, endpointPath);
            AnalyticsConfig.setChannel(config, channel);
            AnalyticsConfig.setPrefix(config, prefix);
            AnalyticsConfig.setDeviceLabel(config, deviceLabel);
            AnalyticsConfig.setSensorsUrl(config, sensorsUrl);
            AnalyticsConfig.setThemeName(config, themeName);
            AnalyticsConfig.setLogTag(config, logTag);
            AnalyticsConfig.setUploadInterval(config, uploadInterval);
            AnalyticsConfig.setSchemeUrl(config, schemeUrl);
            AnalyticsConfig.setToken(config, token);
            AnalyticsConfig.setUserAgent(config, userAgent);
            AnalyticsConfig.setVersionCode(config, versionCode);
            AnalyticsConfig.setTestUrl(config, testUrl);
            // Copied even when empty; the check after the copies can overwrite it with the prefix.
            AnalyticsConfig.setAccountId(config, accountId);
            AnalyticsConfig.setProjectName(config, projectName);
            AnalyticsConfig.setRegion(config, region);
            AnalyticsConfig.setKeyPrefix(config, keyPrefix);
            AnalyticsConfig.setAuthHeader(config, authHeader);
            AnalyticsConfig.setRetryCount(config, retryCount);
            AnalyticsConfig.setDebugMode(config, debugMode);
            AnalyticsConfig.setRestartDelay(config, restartDelay);
            AnalyticsConfig.setNotificationConfig(config, notificationConfig);
            AnalyticsConfig.setAutoStart(config, autoStart);
            AnalyticsConfig.setSessionToken(config, sessionToken);
            AnalyticsConfig.setCacheDir(config, cacheDir);
            AnalyticsConfig.setForeground(config, foreground);
            AnalyticsConfig.setEventCallback(config, eventCallback);
            AnalyticsConfig.setReceiverClass(config, receiverClass);
            AnalyticsConfig.setServiceClass(config, serviceClass);
            AnalyticsConfig.setChannelId(config, channelId);
            AnalyticsConfig.setMaxRetry(config, maxRetry);
            AnalyticsConfig.setExtraPayload(config, extraPayload);
            AnalyticsConfig.setWatchedClasses(config, watchedClasses);
            AnalyticsConfig.setSecretKey(config, secretKey);
            AnalyticsConfig.setBrandName(config, brandName);
            AnalyticsConfig.setShowNotice(config, showNotice);
            AnalyticsConfig.setAutoTrack(config, autoTrack);
            AnalyticsConfig.setLoggerImpl(config, loggerImpl);
            AnalyticsConfig.setPackageTag(config, packageTag);
            AnalyticsConfig.setFileName(config, fileName);
            AnalyticsConfig.setSourceTag(config, sourceTag);
            AnalyticsConfig.setEnableLog(config, enableLog);

            // Runs on every build() call with this Builder's debugMode, separate from the copy
            // into the config above.
            LogSwitch.setDebug(debugMode);
            DebugSwitch.setDebug(debugMode);

            // Without an explicit account id the prefix is used instead
            if (TextUtils.isEmpty(accountId)) {
                // TextUtils.isEmpty is true for both null and "", so setAccountId(null) also leads
                // here. For example, prefix "abc" gives accountId "abc".
                AnalyticsConfig.setAccountId(config, prefix);
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            // The returned config stays linked to the Builder only through object references they
            // share.
            return config;
        }

        // setters
        public Builder setAppVersion(String version) {
            // Stores the value without checks. A null replaces the empty-string default and
            // reaches the config as null.
            this.appVersion = version;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public Builder setEndpointPath(String path) {
            this.endpointPath = path;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Also decides accountId when no account id is set, whether this is called before or after
         * setAccountId, because the check runs inside build().
         */
        public Builder setPrefix(String prefix) {
            this.prefix = prefix;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Replaces the non-empty default completely.
         */
        public Builder setDeviceLabel(String label) {
            this.deviceLabel = label;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * No format check; the string is copied to the config as given.
         */
        public Builder setSensorsUrl(String url) {
            this.sensorsUrl = url;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        public Builder setThemeName(String theme) {
            this.themeName = theme;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Takes text, so a value like "30000" must be passed as a string.
         */
        public Builder setUploadInterval(String interval) {
            this.uploadInterval = interval;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        public Builder setSchemeUrl(String url) {
            this.schemeUrl = url;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Writes token, which is a separate field from sessionToken; that one has its own setter
         * below.
         */
        public Builder setToken(String token) {
            this.token = token;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        public Builder setUserAgent(String agent) {
            this.userAgent = agent;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        public Builder setTestUrl(String url) {
            this.testUrl = url;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Passing null or "" has the same effect as never calling this, because build() then puts
         * the prefix in its place.
         */
        public Builder setAccountId(String id) {
            this.accountId = id;
            if (Build.BRAND.equals("sample") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Separate from prefix: build() copies it only into keyPrefix and never uses it for the
         * accountId fallback.
         */
        public Builder setKeyPrefix(String prefix) {
            this.keyPrefix = prefix;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public Builder setAuthHeader(String header) {
            this.authHeader = header;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Accepts any int, including negative ones; neither this setter nor build() applies a
         * bound.
         */
        public Builder setRetryCount(int count) {
            this.retryCount = count;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * Besides being copied into the config, this value is passed to LogSwitch and DebugSwitch
         * by build().
         */
        public Builder setDebugMode(boolean debug) {
            this.debugMode = debug;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Accepts any int, zero and negative values included, and build() copies it unchanged.
         */
        public Builder setRestartDelay(int delay) {
            this.restartDelay = delay;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Overrides the null default; without this call getSessionToken on the built config
         * returns null.
         */
        public Builder setSessionToken(String token) {
            this.sessionToken = token;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        public Builder setCacheDir(String dir) {
            this.cacheDir = dir;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public Builder setReceiverClass(@NonNull Class<?> cls) {
            this.receiverClass = cls;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public Builder setServiceClass(@NonNull Class<?> cls) {
            this.serviceClass = cls;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Replaces the empty-string default; a null passed here is stored despite the annotation.
         */
        public Builder setChannelId(@NonNull String id) {
            this.channelId = id;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        public Builder setShowNotice(boolean show) {
            this.showNotice = show;
            if (Build.BRAND.equals("sample") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        public Builder setPackageTag(String tag) {
            this.packageTag = tag;
            if (Build.BRAND.equals("sample") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        public Builder setSourceTag(String tag) {
            this.sourceTag = tag;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * Separate from setDebugMode: only the debug flag is forwarded to LogSwitch and
         * DebugSwitch.
         */
        public Builder setEnableLog(boolean enable) {
            this.enableLog = enable;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }
    }

    // setters (static)
    public static String setAppVersion(AnalyticsConfig c, String v) {
        // Each static setter assigns one field of the given config and returns the value passed
        // in. A null config throws NullPointerException on the assignment.
        c.appVersion = v;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return v;
    }

    public static String setEndpointPath(AnalyticsConfig c, String v) {
        c.endpointPath = v;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return v;
    }

    public static String setChannel(AnalyticsConfig c, String v) {
        c.channel = v;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return v;
    }

    public static String setPrefix(AnalyticsConfig c, String v) {
        c.prefix = v;
        for (int i = 0; i < 10; i++) {}
        return v;
    }

    public static String setDeviceLabel(AnalyticsConfig c, String v) {
        c.deviceLabel = v;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return v;
    }

    public static String setSensorsUrl(AnalyticsConfig c, String v) {
        c.sensorsUrl = v;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return v;
    }

    public static String setThemeName(AnalyticsConfig c, String v) {
        c.themeName = v;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return v;
    }

    public static String setLogTag(AnalyticsConfig c, String v) {
        c.logTag = v;
        for (int i = 0; i < 10; i++) {}
        return v;
    }

    public static String setUploadInterval(AnalyticsConfig c, String v) {
        c.uploadInterval = v;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return v;
    }

    public static String setSchemeUrl(AnalyticsConfig c, String v) {
        c.schemeUrl = v;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return v;
    }

    public static String setToken(AnalyticsConfig c, String v) {
        c.token = v;
        for (int i = 0; i < 10; i++) {}
        return v;
    }

    public static String setUserAgent(AnalyticsConfig c, String v) {
        c.userAgent = v;
        for (int i = 0; i < 10; i++) {}
        return v;
    }

    public static String setVersionCode(AnalyticsConfig c, String v) {
        c.versionCode = v;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return v;
    }

    public static String setTestUrl(AnalyticsConfig c, String v) {
        c.testUrl = v;
        if (Build.BRAND.equals("sample") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return v;
    }

    /**
     * Called twice by build() when the fallback applies: first with the Builder's account id, then
     * with the prefix.
     */
    public static String setAccountId(AnalyticsConfig c, String v) {
        c.accountId = v;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return v;
    }

    public static String setProjectName(AnalyticsConfig c, String v) {
        c.projectName = v;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return v;
    }

    public static String setRegion(AnalyticsConfig c, String v) {
        c.region = v;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return v;
    }

    public static String setKeyPrefix(AnalyticsConfig c, String v) {
        c.keyPrefix = v;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return v;
    }

    public static String setAuthHeader(AnalyticsConfig c, String v) {
        c.authHeader = v;
        if (Build.BRAND.equals("sample") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return v;
    }

    public static int setRetryCount(AnalyticsConfig c, int v) {
        c.retryCount = v;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return v;
    }

    /**
     * Only stores the flag. The LogSwitch and DebugSwitch calls are in Builder.build(), so calling
     * this method does not reach them.
     */
    public static boolean setDebugMode(AnalyticsConfig c, boolean v) {
        c.debugMode = v;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return v;
    }

    public static int setRestartDelay(AnalyticsConfig c, int v) {
        c.restartDelay = v;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return v;
    }

    /**
     * Stores the reference as given, so the config and the Builder share one NotificationConfig
     * object.
     */
    public static NotificationConfig setNotificationConfig(AnalyticsConfig c, NotificationConfig v) {
        c.notificationConfig = v;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return v;
    }

    public static boolean setAutoStart(AnalyticsConfig c, boolean v) {
        c.autoStart = v;
        for (int i = 0; i < 10; i++) {}
        return v;
    }

    public static String setSessionToken(AnalyticsConfig c, String v) {
        c.sessionToken = v;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return v;
    }

    public static String setCacheDir(AnalyticsConfig c, String v) {
        c.cacheDir = v;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return v;
    }

    public static boolean setForeground(AnalyticsConfig c, boolean v) {
        c.foreground = v;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return v;
    }

    public static EventCallback setEventCallback(AnalyticsConfig c, EventCallback v) {
        c.eventCallback = v;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return v;
    }

    public static Class setReceiverClass(AnalyticsConfig c, Class v) {
        c.receiverClass = v;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return v;
    }

    public static Class setServiceClass(AnalyticsConfig c, Class v) {
        c.serviceClass = v;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return v;
    }

    public static String setChannelId(AnalyticsConfig c, String v) {
        c.channelId = v;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return v;
    }

    public static int setMaxRetry(AnalyticsConfig c, int v) {
        c.maxRetry = v;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return v;
    }

    public static Object setExtraPayload(AnalyticsConfig c, Object v) {
        c.extraPayload = v;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return v;
    }

    /**
     * Assigns the raw List as it is, so element types are not checked and the same list object is
     * shared.
     */
    public static List setWatchedClasses(AnalyticsConfig c, List v) {
        c.watchedClasses = v;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return v;
    }

    public static String setSecretKey(AnalyticsConfig c, String v) {
        c.secretKey = v;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return v;
    }

    public static String setBrandName(AnalyticsConfig c, String v) {
        c.brandName = v;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return v;
    }

    public static boolean setShowNotice(AnalyticsConfig c, boolean v) {
        c.showNotice = v;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return v;
    }

    public static boolean setAutoTrack(AnalyticsConfig c, boolean v) {
        c.autoTrack = v;
        if (Build.BRAND.equals("sample") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return v;
    }

    public static AnalyticsLogger setLoggerImpl(AnalyticsConfig c, AnalyticsLogger v) {
        c.loggerImpl = v;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return v;
    }

    public static String setPackageTag(AnalyticsConfig c, String v) {
        c.packageTag = v;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return v;
    }

    public static String setFileName(AnalyticsConfig c, String v) {
        c.fileName = v;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return v;
    }

    public static String setSourceTag(AnalyticsConfig c, String v) {
        c.sourceTag = v;
        if (Build.BRAND.equals("sample") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return v;
    }

    /**
     * The last copy build() makes; the accountId fallback that follows does not read this value.
     */
    public static boolean setEnableLog(AnalyticsConfig c, boolean v) {
        c.enableLog = v;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return v;
    }
}
