package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou content SDK's scene, which can't be had here: it holds the position id.
 */
public class KsScene {
    final long posId;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
