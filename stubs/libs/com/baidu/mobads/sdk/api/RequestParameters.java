// Stand-in for the Baidu ad SDK (not served by any registry here): only the members this app
// calls. Options of one ad request.
package com.baidu.mobads.sdk.api;

public final class RequestParameters {
    private final int width;
    private final int height;

    private RequestParameters(Builder b) {
        width = b.width;
        height = b.height;
    }

    public static class Builder {
        private int width;
        private int height;

        /**
         * Pixels.
         */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * Pixels.
         */
        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
