package com.xm.ark.adcore.global;

/**
 * The kind of ad that a loader loads.
 */
public enum AdSourceType {
    OTHER,
    SPLASH,
    REWARD_VIDEO
}
