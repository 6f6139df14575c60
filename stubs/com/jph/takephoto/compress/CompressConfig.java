/*
 * Stand-in for TakePhoto (not served): how picked images are compressed: the longer side is
 * brought down to at most maxPixel, and the JPEG quality lowered until the file is at most maxSize
 * bytes (or the quality floor is reached).
 */
package com.jph.takephoto.compress;

public class CompressConfig {

    private final int maxSize;
    private final int maxPixel;

    private CompressConfig(int maxSize, int maxPixel) {
        this.maxSize = maxSize;
        this.maxPixel = maxPixel;
    }

    /** 100 KB, 1200 pixels. */
    public static CompressConfig ofDefaultConfig() {
        return new CompressConfig(100 * 1024, 1200);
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

        public Builder setMaxSize(int bytes) {
            maxSize = bytes;
            return this;
        }

        public Builder setMaxPixel(int pixels) {
            maxPixel = pixels;
            return this;
        }

        public CompressConfig create() {
            return new CompressConfig(maxSize, maxPixel);
        }
    }
}
