package com.baidu.mobads.sdk.api;

/**
 * Stand-in for Baidu's ad request parameters (no registry serves the Baidu ad SDK); the stand-in
 * splash needs none of them, so it keeps none.
 */
public class RequestParameters {

    public static class Builder {
        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public Builder addExtra(String key, String value) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
