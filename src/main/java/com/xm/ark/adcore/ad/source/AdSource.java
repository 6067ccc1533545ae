package com.xm.ark.adcore.ad.source;

/**
 * An ad network that positions load from, named by its source type (the network's name in the
 * position config).
 */
public class AdSource {
    private final String sourceType;

    public AdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceType() {
        return sourceType;
    }
}
