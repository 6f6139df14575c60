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
}
