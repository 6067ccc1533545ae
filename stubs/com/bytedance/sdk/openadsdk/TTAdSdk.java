package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for Pangle's SDK entry (no registry serves the Pangle SDK). Its ads fill at once with a
 * plain placeholder view and no network. A test steers the next load with the fields below; each
 * one is used once and then cleared.
 */
public final class TTAdSdk {
    /** When set, the next load fails with this message (code -1). */
    public static String loadError;
    /** When true, the next load answers with an empty list. */
    public static boolean emptyFill;
    /** When set, the next express ad render fails with this message. */
    public static String renderError;
    /** The price that loaded ads report in their media extra info. */
    public static double price = 100;

    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
