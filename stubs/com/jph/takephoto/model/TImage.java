/*
 * Stand-in for TakePhoto (not served): a picked image, as its compressed copy.
 */
package com.jph.takephoto.model;

public class TImage {

    private final String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    /** The path of the compressed JPEG file. */
    public String getCompressPath() {
        return compressPath;
    }
}
