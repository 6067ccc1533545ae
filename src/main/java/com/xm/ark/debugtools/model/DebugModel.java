package com.xm.ark.debugtools.model;

/**
 * A debug page's model, known by its tag.
 */
public class DebugModel {
    private final long debugModelTag;

    public DebugModel(long debugModelTag) {
        this.debugModelTag = debugModelTag;
    }

    public long getDebugModelTag() {
        return debugModelTag;
    }
}
