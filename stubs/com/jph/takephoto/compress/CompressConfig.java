// Stand-in for the TakePhoto library (com.jph.takephoto.compress.CompressConfig): largest file size (bytes) and longest edge (px).
package com.jph.takephoto.compress;

public class CompressConfig {
    private final int maxSize;
    private final int maxPixel;

    private CompressConfig(Builder builder) {
        maxSize = builder.maxSize;
        maxPixel = builder.maxPixel;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public static class Builder {
        private int maxSize = 100 * 1024;
        private int maxPixel = 1200;

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            this.maxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return new CompressConfig(this);
        }
    }
}
