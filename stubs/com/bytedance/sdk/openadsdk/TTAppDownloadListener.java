package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for Pangle's app download listener (no registry serves the Pangle SDK); the stand-in
 * ads download nothing, so it has no calls.
 */
public interface TTAppDownloadListener {
}
